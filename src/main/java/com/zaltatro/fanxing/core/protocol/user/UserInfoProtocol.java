/*
 * Fetches a user's info with a GET carrying the id, type and token. It parses the reply string
 * into a JSONObject itself and reports either the object or a failure through Callback. Each
 * callback method runs only when callback is non-null.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

public class UserInfoProtocol {
    public interface Callback {
        void onSuccess(JSONObject response);

        void onFail(int errorCode, String errorMsg);
    }

    public UserInfoProtocol(Context context) {
    }

    public void request(long kugouId, int type, String token, final Callback callback) {
        HttpRequestBuilder.create()
                .url("https://service.example/platform/user/userInfo/getUserInfo")
                .param("kugouId", kugouId)
                .param("type", type)
                .param("token", token)
                .get()
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // A reply that is not a JSON object, such as an empty string or array
                        // text, fails parsing. That failure becomes onFail with code -1 and the
                        // parser's message, and the return keeps onSuccess from also firing.
                        JSONObject json = null;
                        try {
                            json = new JSONObject(data);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.onFail(-1, e.getMessage());
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onSuccess(json);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (callback != null) {
                            // A null network error code becomes -1, the same code used for parse
                            // failures, so callers cannot tell the two apart by code.
                            callback.onFail(errorCode == null ? -1 : errorCode, errorMsg);
                        }
                    }
                });
    }
}
