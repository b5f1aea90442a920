/*
 * Sends one POST carrying the signed-in user's id from CommonDeviceInfo and the given image path;
 * the reply goes to the caller's ApiCallback unparsed.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class RealLogoAuthRequest {

    public RealLogoAuthRequest(Context context) {
    }

    /**
     * imagePath is sent as given; nothing here checks it for null or empty.
     */
    public void request(String imagePath, ApiCallback callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/reallogo/auth")
                .post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("imagePath", imagePath)
                .execute(callback);
    }
}
