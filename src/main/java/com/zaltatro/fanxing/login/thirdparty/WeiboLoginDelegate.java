/*
 * Login-option delegate for Weibo, type 3. onRelease creates a WeiboLoginHelper once, starts login
 * and maps its callbacks onto the base class's post methods. onActivityResult forwards results to
 * the helper while it exists. detach only drops the reference and calls no release method.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.login.thirdparty.WeiboLoginHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboLoginDelegate extends ActivityDelegate {

    private WeiboLoginHelper weiboLogin = null;

    public WeiboLoginDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arriving before the first onRelease or after detach find a null helper and are
        // dropped.
        if (weiboLogin != null) {
            weiboLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRelease() {
        if (isActivityGone()) {
            return;
        }

        if (weiboLogin == null) {
            weiboLogin = new WeiboLoginHelper(activity);
        }

        weiboLogin.login(new WeiboLoginHelper.Callback() {
            @Override
            public void onSuccess(Oauth2AccessToken accessToken, String openId) {
                // The token object is unwrapped to its string, and openId is passed before the
                // access token, matching the QQ delegate's order.
                postMessageEvent(getType(), openId, accessToken.getAccessToken(), null);
            }

            @Override
            public void onFailure(String message) {
                // The failure message from the helper is passed through to the posted event.
                postCodeEvent(getType(), message);
            }

            @Override
            public void onCancel() {
                postTypeEvent(getType());
            }
        });
    }

    @Override
    public void detach() {
        super.detach();
        // With the reference cleared, the next onRelease builds a new helper.
        weiboLogin = null;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public int getPriority() {
        return R.drawable.fx_sign_in_icon_wb_80x80;
    }
}
