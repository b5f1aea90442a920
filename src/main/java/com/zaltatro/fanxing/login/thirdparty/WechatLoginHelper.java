package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;

import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;

public class WechatLoginHelper {
    private static final int TYPE_WECHAT = 36;
    private Activity activity;

    public WechatLoginHelper(Activity activity, boolean bindOnly) {
        this.activity = activity;
    }

    public void login() {
        if (!ThirdPartySignIn.start(activity, ThirdPartySignIn.REQUEST_WECHAT, "com.tencent.mm")) {
            ActivityDelegate.postTypeEvent(TYPE_WECHAT);
        }
    }

    public void release() {
        activity = null;
    }
}
