/*
 * Holds per-gift limits fetched as one JSON object keyed by the gift id in decimal text. request
 * replaces the object on success. It sets the object to null when the reply is not a JSON object,
 * and leaves it as it was on failure.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

public class GiftLimitHelper {
    private static final GiftLimitHelper INSTANCE = new GiftLimitHelper();
    private static final String URL = "https://fx.service.example/fxservice/gift/limitConfig";
    private JSONObject limits;

    public static GiftLimitHelper getInstance() {
        return INSTANCE;
    }

    public void request() {
        HttpRequestBuilder.create().url(URL).get().execute(new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    limits = new JSONObject(data);
                } catch (Exception e) {
                    limits = null;
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }

    public int getLimit(int giftId) {
        // Gives 0 before any reply arrives or when the id has no numeric entry; e.g. {"12":3}
        // makes getLimit(12) return 3.
        return limits == null ? 0 : limits.optInt(String.valueOf(giftId));
    }
}
