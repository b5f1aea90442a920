/*
 * Initialization only writes an info log entry; nothing else is set up.
 */
package com.zaltatro.fanxing.dynamicres;

import android.util.Log;

public class DynamicResManager {

    public static void init() {
        Log.i("DynamicResManager", "init");
    }
}
