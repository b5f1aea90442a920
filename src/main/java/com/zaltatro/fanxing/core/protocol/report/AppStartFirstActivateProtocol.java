/*
 * Posts the package name to the first-activate endpoint and delivers the parsed AppStratFirstEnity
 * through ActivateCallback. Every failure, whatever its code or message, reaches the caller only
 * as onFailure.
 */
package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** First start after install: asks the server where to send the user (a deeplink or a room). */
public class AppStartFirstActivateProtocol {

    public interface ActivateCallback {
        /**
         * Receives the parsed entity; ApiDataCallback's onSuccess forwards here under this
         * different name.
         */
        void onSuccess4(AppStratFirstEnity resp);

        void onFailure();
    }

    public static class AppStratFirstEnity {
        public String deeplink;
        public long kugouId;
        public long roomId;
    }

    /**
     * callback must be non-null, since both result branches call it without a check.
     */
    public static void request(Context context, final ActivateCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.APP_FIRST_ACTIVATE).post()
                .param("packageName", context.getPackageName())
                .execute(new ApiDataCallback<AppStratFirstEnity>() {
                    @Override
                    public void onSuccess(AppStratFirstEnity data) {
                        callback.onSuccess4(data);
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // The error code and message are dropped before reaching the caller.
                        callback.onFailure();
                    }
                });
    }
}
