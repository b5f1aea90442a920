/*
 * Release only writes an info log entry; nothing is freed.
 */
package com.zaltatro.fanxing.dynamicstyle;

import android.util.Log;

public class DynamicStyleManager {

    public static void release() {
        Log.i("DynamicStyleManager", "release");
    }
}
