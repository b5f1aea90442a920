package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

/** What the running Android supports. */
public class ApiLevelUtils {
    public static boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
