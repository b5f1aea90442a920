/*
 * Login-option delegate for WeChat, type 36. onRelease builds one WechatLoginHelper on first use,
 * passing false as its second argument, and calls login on it. detach releases the helper. This
 * class has no result callback or onActivityResult override, so it posts no outcome itself.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.login.thirdparty.WechatLoginHelper;

public class WechatLoginDelegate extends ActivityDelegate {

    private WechatLoginHelper wechatLogin = null;

    public WechatLoginDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onRelease() {
        if (isActivityGone()) {
            return;
        }
        // The helper is reused on every later onRelease until detach releases it and clears the
        // field.
        if (wechatLogin == null) {
            wechatLogin = new WechatLoginHelper(activity, false);
        }
        wechatLogin.login();
    }

    @Override
    public void detach() {
        super.detach();
        if (wechatLogin != null) {
            wechatLogin.release();
            wechatLogin = null;
        }
    }

    @Override
    public int getType() {
        return 36;
    }

    @Override
    public int getPriority() {
        return R.drawable.fx_sign_in_icon_wx_80x80;
    }
}
