/*
 * Fetches the withdrawal history of one activity. It sends a timestamp, the app id, a session id
 * and the activity id in mode 0 and passes the response to the callback. Unlike the cash history
 * request it carries no page number and registers no page class.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.SessionUtils;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.HashMap;

/**
 * 提现记录
 */

public class WithdrawHistoryRequest {
    /**
     * 获取提现历史记录
     */
    public void requestWithdrawHistory(int activityId, ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", ServiceFacade.getTimestamp());
        params.put("appid", AppConfig.getAppId());
        params.put("sessionId", SessionUtils.getSessionId(getClass()));
        params.put("activityId", activityId);
        HttpRequestBuilder.create().setMode(0)
                .setUrl("https://api.service.example/task/center/activity/get_withdraw_history")
                .setConfigKey(HttpUrlKeys.TASK_CENTER_ACTIVITY_WITHDRAW_HISTORY)
                .build().setParams(params).execute(callback);
    }
}
