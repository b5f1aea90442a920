/*
 * Requests the splash material list with a fixed platform value of 1 and the package name, and
 * parses the reply into SplashPageEntity for the callback.
 */
package com.zaltatro.fanxing.core.protocol.splash;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.splash.entity.SplashPageEntity;

/** Fetches the splash material list; the payload is parsed into a SplashPageEntity. */
public class SplashPageProtocol {
    private final Context context;
    /**
     * Read when request runs, so it must be set before calling request.
     */
    private boolean forceRefresh;

    public SplashPageProtocol(Context context) {
        this.context = context;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void request(EntityCallback callback) {
        // With forceRefresh the t parameter is the current time in milliseconds, so each request
        // URL differs; otherwise t is always 0.
        HttpRequestBuilder.create().url(HttpUrlKeys.SPLASH_PAGE).get()
                .param("platform", 1)
                .param("packageName", context.getPackageName())
                .param("t", forceRefresh ? System.currentTimeMillis() : 0)
                .execute(callback, SplashPageEntity.class);
    }
}
