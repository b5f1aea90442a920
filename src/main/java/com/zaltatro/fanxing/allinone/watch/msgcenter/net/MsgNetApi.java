/*
 * Reports the user's province, city and coordinates as form parameters in a POST, unlike
 * UpdateLocationApi, which sends a signed JSON body. The tag is passed to the request builder, and
 * the reply goes to the given callback.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import com.zaltatro.fanxing.allinone.network.callback.ApiStringCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class MsgNetApi {
    private static final String REPORT_LOCATION_URL = "https://service.example/fxservice/fx_friend_service/location/report";

    public static void reportLocation(Class<?> tag, String province, String city, float latitude, float longitude,
            ApiStringCallback callback) {
        HttpRequestBuilder.create()
                .url(REPORT_LOCATION_URL)
                .post()
                .param("province", province)
                .param("city", city)
                .param("latitude", latitude)
                .param("longitude", longitude)
                .tag(tag)
                .execute(callback);
    }
}
