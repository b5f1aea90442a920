/*
 * Reports whether WeChat or QQ is available by asking LoginPlatformUtils; isWxInstalled is an
 * alias of isWeChatInstalled.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

public class AppInstallUtils {

    public static boolean isWeChatInstalled(Context context) {
        return LoginPlatformUtils.isWechatAvailable(context);
    }

    public static boolean isWxInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isQqInstalled(Context context) {
        return LoginPlatformUtils.isQqAvailable(context);
    }
}
