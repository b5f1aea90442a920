/*
 * Starts a sign-in from an intent whose data URI host contains start.quicklogin. It passes the
 * token and kugouid query parameters to LoginManager as a LoginRequest of type 9. The listener
 * hears onAuthStarted before the login call, or onAuthCancelled when either parameter is empty,
 * while the LoginCallback gets the login result. After onDestroy or release the activity is null
 * and start returns at once.
 */
package com.zaltatro.fanxing.core.modul.user.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.core.modul.user.login.LoginManager;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;

public class QuickLoginHelper {
    /**
     * Passed as the login type, which LoginRequest writes under partnerid.
     */
    private static final int TYPE_KUGOU = 9;
    private Activity activity;

    public QuickLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void start(Intent intent, QuickLoginListener listener, LoginCallback callback) {
        Uri uri = intent == null ? null : intent.getData();
        // A non-matching intent returns with no listener call at all, unlike a matching link that
        // lacks its token or id.
        if (activity == null || uri == null || uri.getHost() == null || !uri.getHost().contains("start.quicklogin")) {
            return;
        }
        String token = uri.getQueryParameter("token");
        String kugouId = uri.getQueryParameter("kugouid");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(kugouId)) {
            listener.onAuthCancelled();
            return;
        }
        listener.onAuthStarted();
        // kugouid becomes the open id and token the access token.
        LoginManager.getInstance(activity).login(new LoginRequest(TYPE_KUGOU, kugouId, token), callback);
    }

    public void handleIntent(Intent intent, QuickLoginListener listener, LoginCallback callback) {
        start(intent, listener, callback);
    }

    public void onDestroy() {
        activity = null;
    }

    public void release() {
        onDestroy();
    }

    public abstract static class QuickLoginListener {
        public void onAuthStarted() {
            onAuthStart();
        }

        public void onAuthStart() {
        }

        public void onAuthCancelled() {
            onAuthCancel();
        }

        public void onAuthCancel() {
        }
    }
}
