/*
 * Keeps the application context obtained from the given context, not the given context itself.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;

public class NetworkHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
