/*
 * Queries the cash balance of one withdrawal activity, sending only the activity id, and passes
 * the raw response to the callback. The cash-out page uses it when its activity id is 1 and reads
 * the cash and withdrawTip fields from the result.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskRealCashOutActivity;

import java.util.HashMap;

/**
 * 查询提现活动余额
 */

public final class ActivityBalanceRequest {

    public void requestActivityBalance(int activityId, ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/task/center/activity/balance")
                .setConfigKey(HttpUrlKeys.TASK_CENTER_ACTIVITY_BALANCE)
                .setPageClass(TaskRealCashOutActivity.class)
                .build().setParams(params).execute(callback);
    }
}
