/*
 * Sends a single pick-up request to another user and reports the outcome through its own
 * PickUpCallback. pickUp puts the target id and source in a JSON body, adds device and account
 * fields as request parameters via addCommonParams, and parses msgId, tips, pickUpContent and pay
 * from a successful response.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PickUpApi {
    /**
     * Receives pickUp's outcome; network errors arrive as onPickUpFail with code 100000 rather
     * than through a separate method.
     */
    public interface PickUpCallback{
        void onPickUpSuccess(long msgId, String tips, String pickUpContent,boolean pay);
        void onPickUpFail(int errorCode,String errorMessage);
    }

    /**
     * @param toKugouId 对方kugouId
     */
    public static void pickUp(long toKugouId, String source,final PickUpCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The target id is sent as a string, and source goes in the requestId field.
            json.put("toKugouId", Long.toString(toKugouId));
            json.put("requestId", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        addCommonParams(params);


        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/v2/pickUp")
                .post()
                .config(new FxConfigKey("api.fx.friend_service.im_mobile_v2_pickUp"))
                .body(json)
                .params(params)
                .executeJson(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Missing fields fall back to defaults: tips "0", pickUpContent empty and
                        // pay true.
                        long msgId = JsonParser.getLong(jsonObject, "msgId");
                        String tips = jsonObject.optString("tips", "0");
                        String pickUpContent = jsonObject.optString("pickUpContent", "");
                        Boolean pay = jsonObject.optBoolean("pay", true);
                        // callback is called without a null check, so callers must pass one.
                        callback.onPickUpSuccess(msgId,tips,pickUpContent,pay);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        callback.onPickUpFail(errorCode,errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        // Routes through onFail so the caller sees one failure path, here with a
                        // fixed code and message.
                        onFail(100000,"当前没有网络,请检查网络设置");
                    }
                });
    }

    /**
     * Same keys and values that CommonParams.addCommonHeaders puts into headers, here sent as
     * request parameters.
     */
    private static void addCommonParams(HashMap<String, Object> params) {
        params.put("std_plat", String.valueOf(DeviceInfo.getStdPlat()));
        params.put("std_imei", DeviceInfo.getImei());
        params.put("android_id", DeviceInfo.getAndroidId());
        params.put("kugouId", String.valueOf(ServiceFacade.getTimestamp()));
        params.put("kgid", String.valueOf(ServiceFacade.getTimestamp()));
        params.put("pid", String.valueOf(ServiceFacade.getTimestamp()));
        params.put("appid", String.valueOf(AppConfig.getAppId()));
        params.put("token", ServiceFacade.getText());
        params.put("platform", String.valueOf(AppConfig.getPlatform()));
        params.put("version", String.valueOf(DeviceInfo.getVersion()));
    }
}
