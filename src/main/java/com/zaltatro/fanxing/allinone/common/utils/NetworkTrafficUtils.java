package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

/** The carrier's free-traffic (zero-rated) plan the user took, kept as a preference. */
public class NetworkTrafficUtils {

    public static boolean isTrafficFree() {
        return PreferenceUtil.getBoolean("fx_free_traffic", false);
    }
}
