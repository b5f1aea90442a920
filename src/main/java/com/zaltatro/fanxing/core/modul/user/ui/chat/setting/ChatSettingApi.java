/*
 * Static wrappers for four friend-service user-setting requests: read the settings, toggle pickup,
 * set the chat price and read the price limits. Each request gets the shared query parameters from
 * putCommonParams and, except the price-limit read, a JSON body holding the user id and the value
 * being set. Both are handed to HttpRequestBuilder along with a URL and an FxConfigKey. Nothing is
 * returned; results reach the caller only through the callback passed in.
 */
package com.zaltatro.fanxing.core.modul.user.ui.chat.setting;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgCenterBaseApi;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天设置接口
 *
 */
public class ChatSettingApi {

    /**
     * Fills the caller's map in place. The same user id goes under three keys, "kugouId", "kgid"
     * and "pid", and numeric values are stored as strings while the token is stored as returned.
     */
    private static void putCommonParams(HashMap<String, Object> params) {
        params.put("std_plat", String.valueOf(DeviceInfo.getPlatformId()));
        params.put("std_imei", DeviceInfo.getImei());
        params.put("android_id", DeviceInfo.getAndroidId());
        params.put("kugouId", String.valueOf(ServiceFacade.getKugouId()));
        params.put("kgid", String.valueOf(ServiceFacade.getKugouId()));
        params.put("pid", String.valueOf(ServiceFacade.getKugouId()));
        params.put("appid", String.valueOf(AppConfig.getAppId()));
        params.put("token", ServiceFacade.getToken());
        params.put("platform", String.valueOf(AppConfig.getPlatform()));
        params.put("version", String.valueOf(DeviceInfo.getVersion()));
    }

    public static void fetchSetting(ApiJsonCallback apiCallback) {
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the error is only printed and the request still goes out with the
        // fields added so far.
        try {
            jsonObject.put("kugouId", ServiceFacade.getKugouId());
            jsonObject.put("app", MsgCenterBaseApi.getAppName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        putCommonParams(params);

        // A GET request that carries both the JSON body and the common query parameters.
        HttpRequestBuilder.getInstance()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/getSetting")
                .configKey(new FxConfigKey("api.fx.friend_service.user_setting_get_setting"))
                .get()
                .body(jsonObject).params(params).execute(apiCallback);
    }

    /**
     * Result arrives as a Boolean through the data callback.
     */
    public static void setPickup(boolean pickup, ApiDataCallback<Boolean> apiCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kugouId", ServiceFacade.getKugouId());
            // The flag travels as a number: true is sent as "pickup":1 and false as "pickup":0.
            jsonObject.put("pickup", (pickup ? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        putCommonParams(params);
        HttpRequestBuilder.getInstance()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/setPickup")
                .configKey(new FxConfigKey("api.fx.friend_service.user_setting_set_pick_up"))
                .post()
                .body(jsonObject).params(params).execute(apiCallback);
    }

    /**
     * The price is sent exactly as given; no range is enforced here.
     */
    public static void setChatPrice(int price, ApiDataCallback<Boolean> apiCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kugouId", ServiceFacade.getKugouId());
            jsonObject.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        putCommonParams(params);
        HttpRequestBuilder.getInstance()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/chat_price")
                .configKey(new FxConfigKey("api.fx.friend_service.user_setting_chat_price"))
                .post()
                .body(jsonObject).params(params).execute(apiCallback);
    }

    /**
     * Sends only the common query parameters, with no JSON body.
     */
    public static void fetchPriceLimit(ApiJsonCallback apiCallback) {
        HashMap<String, Object> params = new HashMap<>();
        putCommonParams(params);
        HttpRequestBuilder.getInstance()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/getPriceLimit")
                .get()
                .configKey(new FxConfigKey("api.fx.friend_service.user_setting_get_price_limit"))
                .params(params).execute(apiCallback);
    }
}
