/*
 * On Android 8.0 (API 26) only, resets the activity's requested orientation to unspecified; other
 * versions are left untouched.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;

public class ActivityCompatUtils {

    public static void beforeOnCreate(Activity activity) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
