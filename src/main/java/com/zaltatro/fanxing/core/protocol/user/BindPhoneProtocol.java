/*
 * Sends a GET with the account id and token to the bind-phone endpoint. The raw JSON reply goes to
 * Callback, leaving the caller to read fields such as bindmobile.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

/** Asks whether the account has a bound phone ({"bindmobile":1}). */
public class BindPhoneProtocol {

    public interface Callback {
        void onSuccess(JSONObject object);

        void onFail(int errorCode, String errorMessage);
    }

    public BindPhoneProtocol(Context context) {
    }

    /**
     * callback is called without a null check, so it must be non-null.
     */
    public void request(long accountId, String token, final Callback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.BIND_PHONE).get()
                .param("userid", accountId)
                .param("token", token)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        callback.onSuccess(json);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // A missing error code is reported as -1, so onFail always receives a
                        // primitive int.
                        callback.onFail(errorCode == null ? -1 : errorCode, errorMsg);
                    }
                });
    }
}
