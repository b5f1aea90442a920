/*
 * Uploads a local media file for a chat message. upload reads the whole file, Base64-encodes it
 * into a JSON body with the upload type and file name, and posts it. A filename in the reply is
 * the success signal: the optional base-url callback runs first, then the listener gets the
 * result. The instance keeps a single uploadInfo string about the latest upload, overwritten on
 * every call, so when one instance runs several uploads at once, only the latest one's details are
 * kept.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;
import com.zaltatro.fanxing.allinone.watch.upload.listener.UploadListener;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaMsgUploadHelper {
    private static final String UPLOAD_URL = "https://service.example/fxservice/fx_friend_service/im/mobile/upload";
    private String uploadInfo = "";

    public interface BaseUrlCallback {
        void onBaseUrl(String baseUrl, String cloudFileName);
    }

    /**
     * Maps message type 2 to upload type 2, type 4 to 3, and anything else to 1.
     */
    public int getUploadType(int msgType) {
        if (msgType == 2) {
            return 2;
        } else if (msgType == 4) {
            return 3;
        }
        return 1;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }

    public void upload(int uploadType, String path, final BaseUrlCallback baseUrlCallback, final UploadListener listener) {
        // A null path becomes an empty one; its length reads as 0 and opening it fails, so the
        // listener receives an E2 failure.
        File file = new File(path == null ? "" : path);
        // Recorded before reading, so the string is set even when the upload then fails; for
        // example "type=2,size=2048,path=/x.jpg".
        uploadInfo = "type=" + uploadType + ",size=" + file.length() + ",path=" + path;
        byte[] data;
        try {
            data = readFile(file);
        } catch (IOException e) {
            // A read error reports code 0 with tag E2 and returns before any network call.
            listener.onFail(0, e.getMessage(), "E2");
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("type", uploadType);
            body.put("fileName", file.getName());
            body.put("content", Base64Utils.encode(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestBuilder.create()
                .url(UPLOAD_URL)
                .post()
                .body(body)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        String filename = json.optString("filename");
                        // A reply without a filename is treated as a failure with code 100 and tag
                        // E3, even though the request itself succeeded.
                        if (TextUtils.isEmpty(filename)) {
                            listener.onFail(100, "上传失败", "E3");
                            return;
                        }
                        if (baseUrlCallback != null) {
                            baseUrlCallback.onBaseUrl(json.optString("baseUrl"), filename);
                        }
                        listener.onSuccess(new SingleFileUploadResult(filename));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // A server error keeps its message, passes 0 as the code and puts the
                        // server code, as text, in the tag slot.
                        listener.onFail(0, errorMsg, String.valueOf(errorCode));
                    }

                    @Override
                    public void onNetworkError() {
                        listener.onNetworkError();
                    }
                });
    }

    /**
     * Appends size and extension to the name: "abc" with 120 and 90 gives "abc_120x90.jpg"; a null
     * or empty name gives an empty string.
     */
    public static String buildThumbnailUrl(String fileName, int width, int height) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName + "_" + width + "x" + height + ".jpg";
    }

    private static byte[] readFile(File file) throws IOException {
        // The buffer is sized from file.length(), so the int cast limits files to under 2 GB, and
        // a file that grows during reading is cut at its original size.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            // read may return fewer bytes than asked, so this loops until the buffer is full or
            // the stream ends; a file that shrinks leaves trailing zero bytes.
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
        } finally {
            // Closed in finally, so the stream is released even when a read throws.
            in.close();
        }
        return data;
    }
}
