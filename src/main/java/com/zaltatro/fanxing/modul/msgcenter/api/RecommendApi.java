/*
 * Two POST requests for the message center, each carrying a small JSON body plus a shared set of
 * device and account parameters attached as extra params. requestRecommendList sends the location
 * and page, and requestPhotoAlbum sends one id. Both build the common map fresh on every call
 * through addCommonParams and hand the decoded RecommendList or UserAlbumDetailEntity to the
 * callback. The class holds no state, so the calls can be made in any order.
 */
package com.zaltatro.fanxing.modul.msgcenter.api;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.watch.guard.entity.UserAlbumDetailEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.MsgCenterBaseApi;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecommendList;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendApi {
    /**
     * Fills the given map with the device, app and account values that both requests send. Every
     * value except imei, android id and token is turned into a String with String.valueOf, and the
     * same id value goes under kugouId, kgid and pid.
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

    /**
     * The coordinates and page go into the body exactly as given, with no range check.
     */
    public static void requestRecommendList(float longitude, float latitude, int page, ApiListCallback<RecommendList> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("app", MsgCenterBaseApi.getApp());
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The common fields travel in a separate map rather than in the JSON body, and are
        // attached through extraParams.
        HashMap<String, Object> params = new HashMap<>();
        addCommonParams(params);
        HttpRequestBuilder builder = HttpRequestBuilder.create()
                .url("https://api.service.example/fxservice/fx_friend_service/recommend/listV2")
                .post()
                .configKey(new FxConfigKey("api.fx.friend_service.recommend_list_v2"))
                .jsonParams(json).extraParams(params);
        // Callers pass a raw callback, so the payload type is given here.
        builder.execute(callback, RecommendList.class);
    }

    public static void requestPhotoAlbum(EntityCallback<UserAlbumDetailEntity> callback) {
        JSONObject json = new JSONObject();
        try {
            // The body carries only this one field; the common fields again go through
            // extraParams.
            json.put("starKugouId", ServiceFacade.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> params = new HashMap<>();
        addCommonParams(params);
        // Unlike the list request, the config key here comes from HttpUrlKeys and the request goes
        // to a different host.
        HttpRequestBuilder builder = HttpRequestBuilder.create()
                .url("https://api1.service.example/fxservice/offline_content/photo/IMPhotos")
                .post()
                .jsonParams(json)
                .extraParams(params).configKey(HttpUrlKeys.IM_PHOTOS);

        // Callers pass a raw callback, so the payload type is given here.
        builder.execute(callback, UserAlbumDetailEntity.class);
    }
}
