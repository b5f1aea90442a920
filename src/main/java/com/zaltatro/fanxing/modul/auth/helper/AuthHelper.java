/*
 * Drives sign-in from an Activity: it opens the login screen under one of two request codes and,
 * when the Activity forwards onActivityResult, finishes whichever request waits. loginWithParam
 * keeps a callback for code 5700 and startLive keeps a page index for REQUEST_LOGIN_FOR_LIVE; each
 * is cleared before it is used, so one login answers it once. authorize only sets the Activity's
 * result, which a caller receives only after the Activity finishes. release drops both pending
 * requests.
 */
package com.zaltatro.fanxing.modul.auth.helper;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.SetLiveCoverActivity;

public class AuthHelper {
    public static final int REQUEST_LOGIN_FOR_LIVE = 5701;

    private final Activity activity;
    private LoginCallback loginCallback;
    /**
     * -1 means no live start waits for login; any index from 0 up is replayed once login succeeds.
     */
    private int pendingPageIndex = -1;

    public AuthHelper(Activity activity) {
        this.activity = activity;
    }

    public void authorize(String loginJson) {
        Log.i("AuthHelper", "authorize");
        Intent result = new Intent();
        result.putExtra("auth_login_param", loginJson);
        activity.setResult(Activity.RESULT_OK, result);
    }

    /**
     * The callback is stored, not called; only a later onActivityResult with code 5700 and a
     * logged-in user delivers it, and a second call replaces an earlier callback.
     */
    public void loginWithParam(Activity host, String param, LoginCallback callback) {
        this.loginCallback = callback;
        AppActivityManager.startLoginActivity(host, 5700);
    }

    public void startLive(View anchor, int pageIndex) {
        if (!CommonDeviceInfo.isLogin()) {
            // Not logged in: the index waits here and the login result re-enters this method.
            pendingPageIndex = pageIndex;
            AppActivityManager.startLoginActivity(activity, REQUEST_LOGIN_FOR_LIVE);
            return;
        }
        Intent intent = new Intent(activity, SetLiveCoverActivity.class);
        intent.putExtra("page_index", pageIndex);
        activity.startActivity(intent);
    }

    public void startAuth(String source) {
        Log.i("AuthHelper", "startAuth " + source);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The login screen that loginWithParam opened has signed the user in: its caller hears it once.
        if (requestCode == 5700 && loginCallback != null && CommonDeviceInfo.isLogin()) {
            LoginCallback callback = loginCallback;
            loginCallback = null;
            LoginUserInfo user = new LoginUserInfo();
            user.kugouId = CommonDeviceInfo.getKugouId();
            user.userId = CommonDeviceInfo.getUserId();
            user.token = CommonDeviceInfo.getToken();
            callback.onSuccess(user);
        }
        // A cancelled or failed login leaves isLogin false, so the index keeps waiting until
        // release or a later successful return.
        if (requestCode == REQUEST_LOGIN_FOR_LIVE && pendingPageIndex >= 0 && CommonDeviceInfo.isLogin()) {
            int pageIndex = pendingPageIndex;
            // Reset before the call, so startLive, now seeing a logged-in user, opens the cover
            // screen once instead of storing the index again.
            pendingPageIndex = -1;
            startLive(null, pageIndex);
        }
    }

    public void release() {
        loginCallback = null;
        pendingPageIndex = -1;
    }
}
