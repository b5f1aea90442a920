/*
 * Gives a scheme-less url an http scheme, then passes it through HttpRequestBuilder.rewrite.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

public class UrlUtils {

    public static String resolve(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith("//")) {
            url = "http:" + url;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return HttpRequestBuilder.rewrite(url);
    }

    public static String getFullUrl(Context context, String url) {
        return resolve(context, url);
    }
}
