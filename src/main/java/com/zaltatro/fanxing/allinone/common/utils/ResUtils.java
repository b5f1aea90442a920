/*
 * Reads a string resource by id through the app-wide context that AppConfig holds.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class ResUtils {

    public static String getString(int resId) {
        return AppConfig.getContext().getString(resId);
    }
}
