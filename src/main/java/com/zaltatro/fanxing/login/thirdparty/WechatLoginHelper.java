package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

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

    /**
     * WeChat answers through the app's entry point (wxapi.WXEntryActivity), not as an activity
     * result: its open id and token end the sign-in as the QQ and Weibo callbacks do, an answer
     * without a token as a cancel.
     */
    public static void onAnswer(Intent answer) {
        String token = ThirdPartySignIn.token(Activity.RESULT_OK, answer);
        if (token == null) {
            ActivityDelegate.postTypeEvent(TYPE_WECHAT);
        } else {
            ActivityDelegate.postMessageEvent(TYPE_WECHAT, ThirdPartySignIn.openId(answer), token, null);
        }
    }

    public void release() {
        activity = null;
    }
}
