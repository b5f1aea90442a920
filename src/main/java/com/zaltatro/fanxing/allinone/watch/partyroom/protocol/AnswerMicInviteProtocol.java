/*
 * Answers a party-room mic invitation with a POST whose body is one JSON object. request puts the
 * current room id from LiveRoomConfig and the invite and answer types, then lets addCommonParams
 * add device and session fields to the same object. It then hands the object to HttpRequestBuilder
 * under the answer_mic_invite config key, and the caller's callback gets the outcome. No state is
 * kept between calls.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.BaseHttpProtocol;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 回复连麦邀请
 */
public class AnswerMicInviteProtocol extends BaseHttpProtocol {


    public AnswerMicInviteProtocol(Context context) {
        super(context);
    }

    /**
     * The room id is not a parameter here. It is read from LiveRoomConfig at call time, so the
     * answer goes to whichever room is current then. If a put throws JSONException, the trace is
     * printed and the request is still sent with the fields added before the failure.
     */
    public void request(int inviteType, int answerType, ServiceCallback responseCallback){
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", LiveRoomConfig.getRoomId());
            json.put("inviteType", inviteType);
            json.put("answerType", answerType);
            addCommonParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestBuilder.create().url("https://api.example/platform/multiparty/partyService/mic/answerMicInvite").post()
                .params(json)
                .configKey(new FxConfigKey("api.fx.multi_party.answer_mic_invite"))
                .execute(responseCallback);
    }

    /**
     * Adds device and session fields to params in place. The kugouId value is written under both
     * "kugouId" and "pid", and the app id under both "appId" and "appid". "_t" is the current time
     * in milliseconds, read on each call, so the body differs from call to call.
     */
    private static void addCommonParams(JSONObject params) {
        try {
            params.put("std_plat", DeviceInfo.getStdPlat());
            params.put("std_imei", DeviceInfo.getImei());
            params.put("android_id", DeviceInfo.getAndroidId());
            params.put("kugouId", ServiceFacade.getKugouId());
            params.put("pid", ServiceFacade.getKugouId());
            params.put("appId", DeviceInfo.getAppId());
            params.put("appid", DeviceInfo.getAppId());
            params.put("token", ServiceFacade.getToken());
            params.put("platform", DeviceInfo.getPlatform());
            params.put("version", DeviceInfo.getVersion());
            params.put("_t", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
