/*
 * Runs a Weibo sign-in from an activity. login stores the callback and launches the provider app,
 * calling onCancel at once when nothing answers the action. onActivityResult, which the activity
 * must forward, keeps only its own request code and turns a missing token into onCancel.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboLoginHelper {
    private Activity activity;
    private Callback callback;

    public WeiboLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void login(Callback callback) {
        this.callback = callback;
        if (!ThirdPartySignIn.start(activity, ThirdPartySignIn.REQUEST_WEIBO, "com.sina.weibo")) {
            callback.onCancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ThirdPartySignIn.REQUEST_WEIBO || callback == null) {
            return;
        }
        String token = ThirdPartySignIn.token(resultCode, data);
        if (token == null) {
            callback.onCancel();
            return;
        }
        // The token and open id go into a Bundle under access_token and uid so that
        // Oauth2AccessToken.parseAccessToken can build the token object; the open id is also
        // passed on separately.
        Bundle bundle = new Bundle();
        bundle.putString("access_token", token);
        bundle.putString("uid", ThirdPartySignIn.openId(data));
        callback.onSuccess(Oauth2AccessToken.parseAccessToken(bundle), ThirdPartySignIn.openId(data));
    }

    public interface Callback {
        void onSuccess(Oauth2AccessToken accessToken, String openId);

        void onFailure(String message);

        void onCancel();
    }
}
