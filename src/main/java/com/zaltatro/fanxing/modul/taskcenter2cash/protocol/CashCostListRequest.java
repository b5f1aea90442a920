/*
 * Fetches the task-center withdrawal amount options and has the response parsed into
 * CashCostListEntity, so the callback receives that entity; the cash-out page uses it when its
 * activity id is not 1.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter2cash.entity.CashCostListEntity;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskRealCashOutActivity;

/**
 * 查询提现金额列表数据
 */

public final class CashCostListRequest {

    public void requestCostList(ServiceCallback callback) {
        HttpRequestBuilder.create().setUrl("https://api.service.example/task/center/cash/withdraw/cost_list")
                .setConfigKey(HttpUrlKeys.TASK_CENTER_CASH_COST_LIST)
                .setPageClass(TaskRealCashOutActivity.class)
                .build().execute(callback, CashCostListEntity.class);
    }
}
