/*
 * Shared launch and result parsing for the sign-in helpers. start sends the sign-in action to one
 * provider package and returns false when the activity is null or nothing in that package handles
 * the action. token returns the access_token extra only for RESULT_OK with data present, and
 * openId needs non-null data, which holds whenever token returned non-null.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

final class ThirdPartySignIn {
    static final int REQUEST_QQ = 11101;
    static final int REQUEST_WEIBO = 32973;
    static final int REQUEST_WECHAT = 32974;
    private static final String ACTION = "com.zaltatro.fanxing.action.THIRD_PARTY_SIGN_IN";

    private ThirdPartySignIn() {
    }

    static boolean start(Activity activity, int requestCode, String providerPackage) {
        Intent intent = new Intent(ACTION).setPackage(providerPackage);
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    static String token(int resultCode, Intent data) {
        return resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("access_token") : null;
    }

    static String openId(Intent data) {
        return data.getStringExtra("openid");
    }
}
