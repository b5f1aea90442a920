/*
 * Runs a QQ sign-in from an activity. login stores the callback and launches the provider app
 * through ThirdPartySignIn, calling onCancel at once when it cannot. The activity must forward its
 * results to onActivityResult, which keeps only its own request code and turns a token into
 * onSuccess and anything else into onCancel. release drops the activity and callback, after which
 * results are ignored.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

public class QqLoginHelper {
    private Activity activity;
    private Callback callback;

    public QqLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login(Callback callback) {
        this.callback = callback;
        if (!ThirdPartySignIn.start(activity, ThirdPartySignIn.REQUEST_QQ, "com.tencent.mobileqq")) {
            callback.onCancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ThirdPartySignIn.REQUEST_QQ || callback == null) {
            return;
        }
        String token = ThirdPartySignIn.token(resultCode, data);
        if (token == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(token, ThirdPartySignIn.openId(data));
        }
    }

    public void release() {
        activity = null;
        callback = null;
    }

    public interface Callback {
        void onSuccess(String accessToken, String openId);

        void onFailure(String message);

        void onCancel();
    }
}
