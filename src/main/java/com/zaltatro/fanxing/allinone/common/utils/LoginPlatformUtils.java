/*
 * Tells whether two third-party login apps are installed by looking up their package names with
 * PackageManager.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class LoginPlatformUtils {

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only existence matters: a successful lookup means installed, and
            // NameNotFoundException means not installed. On newer Android versions, package
            // visibility rules can also make an installed app look absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWechatAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQqAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }
}
