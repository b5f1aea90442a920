/*
 * Joins maker and OS release with an underscore, e.g. maker X on release 10 gives X_10.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

public class SystemUtils {

    public static String getCustomOs() {
        return Build.MANUFACTURER + "_" + Build.VERSION.RELEASE;
    }
}
