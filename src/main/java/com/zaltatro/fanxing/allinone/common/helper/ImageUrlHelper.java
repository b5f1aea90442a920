/*
 * Builds sized image URLs by inserting _<size> before the file extension while keeping any query
 * string. A URL it cannot size comes back unchanged. Every sizing variant routes to getSizedUrl.
 * getImageUrl puts a fixed static host in front of relative paths.
 */
package com.zaltatro.fanxing.allinone.common.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class ImageUrlHelper {
    /**
     * Matches paths that already end in _<w>x<h>.<ext>, such as a_100x100.jpg, so a size is never
     * added twice.
     */
    private static final Pattern SIZED = Pattern.compile(".*_\\d+x\\d+\\.[A-Za-z]+$");

    public static String getSizedUrl(String url, String size) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(size) || !url.startsWith("http")) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String tail = query >= 0 ? url.substring(query) : "";
        int dot = path.lastIndexOf('.');
        // A dot at or before the last slash means the file name has no extension, so there is
        // nowhere to insert the size.
        if (dot <= path.lastIndexOf('/') || SIZED.matcher(path).matches()) {
            return url;
        }
        // Example: …/b.jpg?x=1 with size 200x200 becomes …/b_200x200.jpg?x=1.
        return path.substring(0, dot) + "_" + size + path.substring(dot) + tail;
    }

    public static String withSize(String url, String size) {
        return getSizedUrl(url, size);
    }

    public static String resizeUrl(String url, String size) {
        return getSizedUrl(url, size);
    }

    public static String sizedUrl(String url, String size) {
        return getSizedUrl(url, size);
    }

    public static String buildUrlWithSize(String url, String size) {
        return getSizedUrl(url, size);
    }

    public static String buildUrl(String url, int width, int height) {
        if (width <= 0 || height <= 0) {
            return url;
        }
        return getSizedUrl(url, width + "x" + height);
    }

    public static String getImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        return "https://s3.fx.zaltatro.com/fxstatic/" + (url.startsWith("/") ? url.substring(1) : url);
    }
}
