/*
 * Compresses a bitmap to JPEG, Base64-encodes it into a JSON body with the bucket name and posts
 * it to the image upload endpoint. It then turns the reply into one UploadCallback call. Each path
 * shown ends in a single callback call. A missing bitmap, a JSON failure, a server error, a
 * network error or a reply without a url all end in onCoverUploadFailed.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.ByteArrayOutputStream;

public class ImageUploadHelper {



    /** Uploads a picture (JPEG) to an image bucket; the callback gets the picture's address. */
    public interface UploadCallback {
        /** The address comes as description. */
        void onCoverUploaded(String title, String description, long index);

        void onCoverUploadFailed(Integer errorCode, String errorMsg);
    }

    private final Activity activity;

    public ImageUploadHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * quality goes straight to Bitmap.compress, whose JPEG quality runs from 0 (smallest) to 100
     * (best). callback must not be null, because every path calls it.
     */
    public void uploadBitmap(String bucket, Bitmap bitmap, int quality, boolean resize, boolean watermark,
            final UploadCallback callback, int pageId) {
        // A null bitmap fails at once with ERROR_DATA, before any compression or network work.
        if (bitmap == null) {
            callback.onCoverUploadFailed(HttpRequestBuilder.ERROR_DATA, "no picture");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole JPEG is held in memory and then Base64-encoded, which grows it by about a
        // third; a 300 KB picture becomes about 400 KB of text in the body.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        JSONObject body = new JSONObject();
        try {
            body.put("bucket", bucket);
            body.put("content", Base64Utils.encode(out.toByteArray()));
        } catch (JSONException e) {
            callback.onCoverUploadFailed(HttpRequestBuilder.ERROR_DATA, e.getMessage());
            return;
        }
        HttpRequestBuilder.create().url(HttpUrlKeys.IMAGE_UPLOAD).post().body(body).execute(new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // optString gives an empty string for a missing key, so a reply without url counts
                // as a failure rather than a success with no address.
                String url = json.optString("url");
                if (TextUtils.isEmpty(url)) {
                    callback.onCoverUploadFailed(HttpRequestBuilder.ERROR_DATA, "no address");
                } else {
                    // On this path title stays empty and index stays 0.
                    callback.onCoverUploaded("", url, 0);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                callback.onCoverUploadFailed(errorCode, errorMsg);
            }

            @Override
            public void onNetworkError() {
                // The network-error callback carries no code, so a fixed ERROR_NETWORK code and
                // message stand in for it.
                callback.onCoverUploadFailed(HttpRequestBuilder.ERROR_NETWORK, "network error");
            }
        });
    }
}
