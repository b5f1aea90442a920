/*
 * Sends one POST request for the message center's contact list. Device, app and account fields are
 * packed into a JSON body, sent through HttpRequestBuilder under its own config key, and the
 * parsed SenderInfo or the failure is handed to the caller's callback. No state is kept between
 * calls.
 */
package com.zaltatro.fanxing.modul.msgcenter.api;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgCenterBaseApi;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactListApi {

    /**
     * 获取列表
     */
    public void requestContactList(ResponseCallback<SenderInfo> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("std_plat", DeviceInfo.getStdPlat());
            json.put("std_imei", DeviceInfo.getImei());
            json.put("android_id", DeviceInfo.getAndroidId());
            json.put("kugouId", ServiceFacade.getTimestamp());
            json.put("pid", ServiceFacade.getTimestamp());
            // The app id is sent twice, under both "appId" and "appid", with the same value.
            json.put("appId", AppConfig.getAppId());
            json.put("appid", AppConfig.getAppId());
            json.put("token", ServiceFacade.getText());
            json.put("platform", AppConfig.getPlatform());
            json.put("version", DeviceInfo.getVersion());
            json.put("app", MsgCenterBaseApi.getApp());
            // The current time in milliseconds, read when the body is built.
            json.put("_t", System.currentTimeMillis());
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with whatever fields
            // were added before it.
            e.printStackTrace();
        }
        HttpRequestBuilder builder = HttpRequestBuilder.create()
                .url("https://api.service.example/fxservice/fx_friend_service/im/mobile/list/contact")
                .post()
                .jsonParams(json)
                .configKey(new FxConfigKey("api.fx.friend_service.im_mobile_list_contact"));
        builder.execute(callback);
    }
}
