/*
 * Singleton that counts web-process crashes. handleWebCrash increments the count under the
 * instance lock and logs the crash type with the running total. The count lives in memory only.
 */
package com.zaltatro.fanxing.allinone.base.process.container;

import android.util.Log;

public class ProcessContainer {
    private static final ProcessContainer INSTANCE = new ProcessContainer();
    private int webCrashCount;

    public static ProcessContainer getInstance() {
        return INSTANCE;
    }

    public synchronized void handleWebCrash(int type) {
        webCrashCount++;
        Log.w("ProcessContainer", "web process crash type " + type + ", count " + webCrashCount);
    }
}
