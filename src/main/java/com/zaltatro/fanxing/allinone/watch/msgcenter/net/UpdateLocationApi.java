/*
 * Sends city and county codes plus coordinates as a signed JSON POST, tagged with the caller's
 * object.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLocationApi {
    private static final String URL = "https://service.example/fxservice/fx_friend_service/location/update";

    public static void updateLocation(Object tag, String cityCode, String countyCode, float lng, float lat,
            BaseNetCallback callback) {
        JSONObject body = new JSONObject();
        // org.json rejects NaN and infinite numbers. With a NaN lng the exception is printed,
        // latitude is never written, and both codes are already in the body.
        try {
            body.put("cityCode", cityCode);
            body.put("countyCode", countyCode);
            body.put("longitude", lng);
            body.put("latitude", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonParams.addSignedParams(body);
        HttpRequestBuilder.create()
                .url(URL)
                .post()
                .body(body)
                .tag(tag)
                .execute(callback);
    }
}
