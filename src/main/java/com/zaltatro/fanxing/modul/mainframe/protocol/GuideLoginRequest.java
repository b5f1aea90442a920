/*
 * Sends a GET for the login-guide settings with the caller's everLogin flag, and has the reply
 * parsed as GuideLoginInfoEntity for the callback.
 */
package com.zaltatro.fanxing.modul.mainframe.protocol;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;

/** The login-guide settings; everLogin is 1 once any login has succeeded on this device. */
public class GuideLoginRequest {

    /**
     * The context is not kept; each request builds a fresh HTTP request.
     */
    public GuideLoginRequest(Context context) {
    }

    /**
     * everLogin goes out as a query parameter exactly as given, with no check that it is 0 or 1.
     */
    public void request(int everLogin, ApiListCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.GUIDE_LOGIN_INFO).get()
                .param("everLogin", everLogin)
                .execute(callback, GuideLoginInfoEntity.class);
    }
}
