/*
 * Fetches the user's task-center cash balance with no parameters and an explicit null config key,
 * passing the raw response to the callback; the cash-out page uses it when its activity id is not
 * 1.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskRealCashOutActivity;

/**
 * 查询用户任务中心余额
 */

public final class CashBalanceRequest {

    public void requestBalance(ServiceCallback callback) {
        HttpRequestBuilder.create().setUrl("https://api.service.example/task/center/cash/balance")
                .setConfigKey((Object) null)
                .setPageClass(TaskRealCashOutActivity.class)
                .build()
                .execute(callback);
    }
}
