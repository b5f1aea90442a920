/*
 * Asks for an upload token with a GET that carries the user's id and a fixed bucket name, and
 * passes the reply unparsed to a StringResultCallback.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.StringResultCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class UploadTokenProtocol {
    private final Context context;

    public UploadTokenProtocol(Context context) {
        this.context = context;
    }

    /**
     * Each call sends a new request; nothing keeps the token between calls, so the caller stores
     * it, for example through FaceImageUploader.setToken.
     */
    public void requestToken(StringResultCallback callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/platform/upload/getUploadToken")
                .get()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("bucket", "fxuserphoto")
                .execute(callback);
    }
}
