/*
 * Fetches the withdrawal amount options of one activity, sending the activity id and parsing the
 * response into CashCostListEntity. This is the same type the task-center list uses, so the
 * cash-out page renders both through one path; the page picks this request when its activity id is
 * 1.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.taskcenter2cash.entity.CashCostListEntity;
import com.zaltatro.fanxing.modul.taskcenter2cash.ui.TaskRealCashOutActivity;

import java.util.HashMap;

/**
 * 查询活动提现选项列表
 */

public final class WithdrawOptionRequest {

    public void requestWithdrawOption(int activityId, ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        HttpRequestBuilder.create()
                .setUrl("https://api.service.example/task/center/activity/withdraw/option")
                .setConfigKey(HttpUrlKeys.TASK_CENTER_ACTIVITY_WITHDRAW_OPTION)
                .setPageClass(TaskRealCashOutActivity.class)
                .build().setParams(params).execute(callback, CashCostListEntity.class);
    }
}
