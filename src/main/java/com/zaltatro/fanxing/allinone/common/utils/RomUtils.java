/*
 * Tells whether the device maker name contains either of two fixed names, ignoring case; a null
 * maker name never matches.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

public class RomUtils {

    public static boolean isSpecialRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return manufacturer.contains("meizu") || manufacturer.contains("smartisan");
    }
}
