/*
 * Records only whether init received a non-null context; a later init with null turns
 * isInitialized back to false.
 */
package com.zaltatro.fanxing.allinone.watch.browser.core.init;

import android.content.Context;

public class BrowserInitHelper {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = context != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
