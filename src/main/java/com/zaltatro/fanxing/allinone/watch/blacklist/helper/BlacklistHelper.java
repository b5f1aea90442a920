/*
 * Posts a blacklist-add request carrying the signed-in user's kugouId and token plus the target's
 * id. It relays each outcome of the ApiCallback to the caller's Callback: success, server failure
 * or network error.
 */
package com.zaltatro.fanxing.allinone.watch.blacklist.helper;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Puts a user on the signed-in user's blacklist (no more messages from them). */
public class BlacklistHelper {

    /**
     * Interface the caller implements to learn the result; T is the success value's type, here the
     * blacklisted id as a String.
     */
    public interface Callback<T> {
        void onSuccess(T userId);

        void onFail(Integer status, String message);

        void onNetworkError();
    }

    /**
     * callback must be non-null, since every outcome calls it without a check.
     */
    public static void addToBlacklist(final long kugouId, final Callback<String> callback) {
        HttpRequestBuilder.create().setUrl("https://service.example/fxservice/fx_friend_service/blacklist/add").post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("token", CommonDeviceInfo.getToken())
                .param("blackKugouId", kugouId)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply data is ignored; success reports the blacklisted id as text,
                        // e.g. kugouId 123 gives "123".
                        callback.onSuccess(String.valueOf(kugouId));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // Server failures keep the server's code and message unchanged.
                        callback.onFail(errorCode, errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        // Network failures reach the caller as their own case, apart from onFail.
                        callback.onNetworkError();
                    }
                });
    }
}
