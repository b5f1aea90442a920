/*
 * Four names for the same conversion: every method ends in ImageUrlHelper.getImageUrl(url) via
 * getFullUrl, so all four return the same string for the same url.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;

public class ImageUrlUtils {

    public static String getFullUrl(Context context, String url) {
        return ImageUrlHelper.getImageUrl(url);
    }

    public static String adjustUrl(Context context, String url) {
        return getFullUrl(context, url);
    }

    public static String formatUrl(Context context, String url) {
        return getFullUrl(context, url);
    }

    public static String getImageUrl(Context context, String url) {
        return getFullUrl(context, url);
    }
}
