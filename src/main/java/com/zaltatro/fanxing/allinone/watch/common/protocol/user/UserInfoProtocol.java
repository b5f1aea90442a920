/*
 * Looks up another user's profile with one GET carrying userId, and the request builder parses the
 * reply into GuestUserInfo before the ResponseCallback sees it. The class keeps no state.
 */
package com.zaltatro.fanxing.allinone.watch.common.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** A user's public profile (a GuestUserInfo). */
public class UserInfoProtocol {
    public UserInfoProtocol(Context context) {
    }

    public void request(long userId, ResponseCallback callback) {
        HttpRequestBuilder.create().url(HttpUrlKeys.GUEST_USER_INFO).get()
                .param("userId", userId)
                .execute(callback, GuestUserInfo.class);
    }
}
