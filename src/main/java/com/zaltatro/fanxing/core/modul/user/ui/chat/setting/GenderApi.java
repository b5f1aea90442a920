/*
 * Reports the user's gender to the friend service in one POST and delivers the reply as a String
 * through the callback. Unlike ChatSettingApi, every field, including device, account and app
 * identifiers, goes in the JSON body rather than in query parameters. The user id and token come
 * from CommonDeviceInfo, and the class keeps no state between calls.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat.setting;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgCenterBaseApi;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报性别给server
 */
public class GenderApi {

    /**
     * The gender code is forwarded as given, with no validation.
     */
    public void updateGender(int gender, ApiDataCallback<String> apiCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gender", gender);
            jsonObject.put("std_plat", DeviceInfo.getPlatformId());
            jsonObject.put("std_imei", DeviceInfo.getImei());
            jsonObject.put("android_id", DeviceInfo.getAndroidId());
            // The same user id is sent as both "kugouId" and "pid", and further down the app id as
            // both "appId" and "appid".
            jsonObject.put("kugouId", CommonDeviceInfo.getUserId());
            jsonObject.put("pid", CommonDeviceInfo.getUserId());
            jsonObject.put("appId", AppConfig.getAppId());
            jsonObject.put("appid", AppConfig.getAppId());
            jsonObject.put("token", CommonDeviceInfo.getToken());
            jsonObject.put("platform", AppConfig.getPlatform());
            jsonObject.put("version", DeviceInfo.getVersion());
            jsonObject.put("app", MsgCenterBaseApi.getAppName());
            // "_t" is the wall-clock time in milliseconds at the moment the body is built.
            jsonObject.put("_t", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder.getInstance()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/user_gender")
                .post()
                .body(jsonObject)
                .configKey(new FxConfigKey("api.fx.friend_service.user_setting_user_gender"))
                .execute(apiCallback);
    }
}
