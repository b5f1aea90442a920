/*
 * Static pass-through that hands the URL and size unchanged to ImageUrlHelper.getSizedUrl.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class ImageHelper {

    public static String getSizedUrl(String url, String size) {
        return ImageUrlHelper.getSizedUrl(url, size);
    }
}
