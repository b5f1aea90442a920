/*
 * Sends one POST carrying the signed-in user's id from CommonDeviceInfo and a transaction id; the
 * reply goes to the caller's ApiCallback unparsed.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class RealLogoUpdateRequest {

    public RealLogoUpdateRequest(Context context) {
    }

    /**
     * transactionId is sent as given; nothing here checks it for null or empty.
     */
    public void request(String transactionId, ApiCallback callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/fxservice/fx_friend_service/reallogo/updateUserLogo")
                .post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("transactionId", transactionId)
                .execute(callback);
    }
}
