/*
 * Creates and remembers a web_cache folder under the app's cache directory; getCacheDir returns
 * null until init has run.
 */
package com.zaltatro.fanxing.allinone.watch.browser.web.cache;

import android.content.Context;

import java.io.File;

public class WebCacheHelper {
    private static File cacheDir;

    public static void init(Context context) {
        cacheDir = new File(context.getCacheDir(), "web_cache");
        cacheDir.mkdirs();
    }

    public static File getCacheDir() {
        return cacheDir;
    }
}
