/*
 * Submits a withdrawal for one amount option within an activity. It sends device, app and session
 * identifiers together with the option id, activity id and a type flag in mode 0, and hands the
 * response to the callback.
 */
package com.zaltatro.fanxing.modul.taskcenter2cash.protocol;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.SessionUtils;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.HashMap;

public class ActivityWithdrawRequest {

    /**
     * moneyId is sent under the costId key, matching CostEntity.costId from the option list;
     * onlyViewAd is passed through unchanged as type.
     */
    public void requestWithdraw(long moneyId, int activityId, int onlyViewAd, ServiceCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // pid is filled from ServiceFacade.getTimestamp() at the moment of the call.
        params.put("pid", ServiceFacade.getTimestamp());
        params.put("appid", AppConfig.getAppId());
        params.put("dfid", DeviceInfo.getDfid());
        params.put("mid", AppConfig.getMid());
        params.put("uuid", AppConfig.getUuid());
        params.put("sessionId", SessionUtils.getSessionId(getClass()));
        params.put("costId", moneyId);
        params.put("activityId", activityId);
        params.put("type", onlyViewAd);
        // Unlike the balance and option queries, this request sets mode 0 and registers no page
        // class.
        HttpRequestBuilder.create().setMode(0)
                .setUrl("https://api.service.example/task/center/activity/withdraw")
                .setConfigKey(HttpUrlKeys.TASK_CENTER_ACTIVITY_WITHDRAW)
                .build().setParams(params).execute(callback);
    }
}
