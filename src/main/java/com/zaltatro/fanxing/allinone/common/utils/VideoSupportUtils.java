/*
 * Video counts as supported from API 16 (Jelly Bean) up.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.os.Build;

public class VideoSupportUtils {

    public static boolean isVideoSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
