/*
 * Process-wide singleton whose release call only writes a log line; it holds no state.
 */
package com.zaltatro.fanxing.common.interop;

import android.util.Log;

public class InteropManager {
    private static final InteropManager INSTANCE = new InteropManager();

    public static InteropManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        Log.i("InteropManager", "release");
    }
}
