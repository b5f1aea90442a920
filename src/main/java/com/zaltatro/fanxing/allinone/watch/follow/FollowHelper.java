/*
 * Sends follow and unfollow requests with the signed-in user's id and token. A success posts a
 * FollowStateEvent on the default EventBus (1 after following, 0 after unfollowing) for screens
 * that track that user; a failure shows a toast. When the user is logged out, the login screen
 * opens and no request or event follows.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import de.greenrobot.event.EventBus;

/** Follows a user for the signed-in user; a logged-out user is sent to login first. */
public class FollowHelper {
    private static final FxConfigKey FOLLOW_ADD = new FxConfigKey("api.fx.follow.add");
    private static final FxConfigKey FOLLOW_CANCEL = new FxConfigKey("api.fx.follow.cancel");

    /** isLive tells the server the star has a room to follow from. */
    public static void follow(final Context context, final long userId, boolean isLive) {
        // Returning here means the caller gets no event for this call, even if login then
        // succeeds.
        if (!CommonDeviceInfo.isLoggedIn()) {
            AppConfig.startLogin(context);
            return;
        }
        // isLive goes to the server as 1 or 0.
        HttpRequestBuilder.create().url(FOLLOW_ADD).post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("token", CommonDeviceInfo.getToken())
                .param("userId", userId)
                .param("isLive", isLive ? 1 : 0)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The event carries only the state and the user id; the response body is
                        // not read.
                        EventBus.getDefault().post(new FollowStateEvent(1, userId));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        // Falls back to the fixed failure text when the server gives no message.
                        FxToast.show(context, errorMsg == null || errorMsg.isEmpty() ? "关注失败" : errorMsg);
                    }
                });
    }

    /** The dynamics' follow (private-photo gate): the same follow. */
    public static void follow(Context context, long userId, boolean isLive, boolean showTip, Object listener) {
        // Delegates to the three-argument follow, so it shares that method's login check, request
        // and event.
        follow(context, userId, isLive);
    }

    public static void unfollow(final Context context, final long userId, boolean isLive) {
        if (!CommonDeviceInfo.isLoggedIn()) {
            AppConfig.startLogin(context);
            return;
        }
        HttpRequestBuilder.create().url(FOLLOW_CANCEL).post()
                .param("kugouId", CommonDeviceInfo.getKugouId())
                .param("token", CommonDeviceInfo.getToken())
                .param("userId", userId)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // State 0 tells subscribers that the user is no longer followed.
                        EventBus.getDefault().post(new FollowStateEvent(0, userId));
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        FxToast.show(context, errorMsg == null || errorMsg.isEmpty() ? "取消关注失败" : errorMsg);
                    }
                });
    }
}
