/*
 * Offers getSizedUrl and withSize as two static entry points that both end in
 * ImageUrlHelper.getSizedUrl.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class ImageSizeHelper {

    public static String getSizedUrl(String url, String size) {
        return ImageUrlHelper.getSizedUrl(url, size);
    }

    public static String withSize(String url, String size) {
        return getSizedUrl(url, size);
    }
}
