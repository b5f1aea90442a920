/*
 * Uploads a bitmap as a JPEG: it compresses the image, sends it Base64-encoded in a POST with the
 * bucket and the stored token, and reports to a listener. setToken has to come before upload,
 * since the token is read when the request is built. A success reply without a filename is turned
 * into a failure, so onUploaded always gets a non-empty file name.
 */
package com.zaltatro.fanxing.modul.doublestream.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class FaceImageUploader {
    private String token;

    public interface FaceImageUploadListener {
        void onUploaded(String bucket, String coverPath, String imageUrl, String fileName);

        void onFailure(Integer errorCode, String reason);
    }

    public FaceImageUploader(Context context) {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void upload(Bitmap bitmap, final String bucket, final FaceImageUploadListener listener) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 into memory; Base64 NO_WRAP then keeps the payload on one line with
        // no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        HttpRequestBuilder.create()
                .url("https://upload.service.example/v1/upload")
                .post()
                .param("bucket", bucket)
                .param("token", token)
                .param("extendname", "jpg")
                .param("file", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // optString returns an empty string for a missing key, so a reply without
                        // filename takes the failure path with HttpRequestBuilder.ERROR_DATA.
                        String fileName = json.optString("filename");
                        if (fileName.isEmpty()) {
                            onFail(HttpRequestBuilder.ERROR_DATA, "图片上传失败");
                            return;
                        }
                        // bucket is handed back as given; path and url can be empty, since only
                        // filename is checked.
                        listener.onUploaded(bucket, json.optString("path"), json.optString("url"), fileName);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        listener.onFailure(errorCode, errorMsg);
                    }
                });
    }
}
