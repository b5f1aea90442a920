/*
 * Looks up a string resource through the app-wide context from AppConfig.
 */
package com.zaltatro.shortvideo.common.utils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class ResourceUtils {

    public static String getString(int resId) {
        return AppConfig.getContext().getString(resId);
    }
}
