/*
 * Calls friend-service endpoints for the daily recommendation list, the match setting,
 * recommendation action reports, batch pick-up and old certification data. Most requests start
 * from a fresh commonParams map of app, device and channel fields, add their own parameters and
 * hand the response to the caller's callback; reportRecommendAction ignores its result.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.os.Build;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;

import java.util.HashMap;
import java.util.List;

public class FriendServiceApi {
    /**
     * Built anew on each call; pid and token are included only while ServiceFacade reports a
     * logged-in user, so logged-out requests carry no account fields from this map.
     */
    private static HashMap<String, Object> commonParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appid", String.valueOf(AppConstants.APP_ID));
        params.put("version", AppConfig.getVersionName());
        // sysVersion is the device's Android API level from Build.VERSION.SDK_INT.
        params.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("platform", AppConfig.getPlatform());
        params.put("std_plat", DeviceInfo.getStdPlat());
        params.put("channel", AppConfig.getChannel());
        params.put("device", AppConfig.getDevice());
        if (ServiceFacade.isLoggedIn()) {
            params.put("pid", ServiceFacade.getTimestamp());
            params.put("token", ServiceFacade.getText());
        }
        return params;
    }

    /**
     * A GET whose parameters are only the common ones.
     */
    public static void getDailyList(ApiListCallback<?> callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/recommend/dailyList")
                .config(new FxConfigKey("api.fx.friend_service.recommend_daily_list"))
                .params(commonParams())
                .get()
                .execute(callback);
    }

    /**
     * match is sent as 1 when visition is true and 0 otherwise, along with the value of
     * ServiceFacade.getTimestamp() as kugouId.
     */
    public static void setMatch(boolean visition, ApiDataCallback<Boolean> callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/usersetting/setMatch")
                .config(new FxConfigKey("api.fx.friend_service.user_setting_set_match"))
                .params(commonParams())
                .param("match", visition ? 1 : 0)
                .param("kugouId", ServiceFacade.getTimestamp())
                .post()
                .execute(callback);
    }

    public static void reportRecommendAction() {
        // Sends nothing when no user is logged in; when sent, action is fixed at 1 and the empty
        // callback drops every outcome.
        if (ServiceFacade.isLoggedIn()) {
            HttpRequestBuilder.create()
                    .url("https://service.example/fxservice/fx_friend_service/recommend/actionReport")
                    .config(new FxConfigKey("api.fx.friend_service.recommend_action_report"))
                    .params(commonParams())
                    .param("action", 1)
                    .param("kugouId", ServiceFacade.getTimestamp())
                    .post()
                    .execute(new ApiCallback() {
                        @Override
                        public void onSuccess(String json) {

                        }

                        @Override
                        public void onNetworkError() {

                        }

                        @Override
                        public void onFail(Integer errorCode, String errorMsg) {

                        }
                    });
        }
    }

    /**
     * toKugouIds is a comma-separated list: [1, 2, 3] builds ",1,2,3" and the leading comma is cut
     * to give "1,2,3"; a null or empty list sends an empty string.
     */
    public static void pickUpBatch(List<Long> toKugouId, ApiListCallback<?> callback) {
        StringBuilder kugouIds = new StringBuilder();
        if (toKugouId != null && toKugouId.size() > 0) {
            for (Long id : toKugouId) {
                kugouIds.append(",").append(id);
            }
            if (kugouIds.length() > 0) {
                kugouIds = new StringBuilder(kugouIds.substring(1));
            }
        }
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/batchPickUp")
                .config(new FxConfigKey("api.fx.friend_service.im_mobile_batch_pickUp"))
                .params(commonParams())
                .param("toKugouIds", kugouIds.toString())
                .param("kugouId", ServiceFacade.getTimestamp())
                .post()
                .execute(callback);
    }

    /**
     * 获取用户旧版本认证信息接口
     */
    public static void queryOldCertified(ApiDataCallback<?> callback){
        // Adds neither commonParams nor any parameter of its own.
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/im/mobile/user/oldCertified")
                .config(new FxConfigKey("api.fx.friend_service.im_user_old_certified"))
                .post()
                .execute(callback);
    }
}
