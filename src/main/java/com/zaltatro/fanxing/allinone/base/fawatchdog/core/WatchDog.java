/*
 * Singleton whose one action writes a log line when told the app has started. The line carries
 * SystemClock.elapsedRealtime, the milliseconds since boot including deep sleep.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.core;

import android.os.SystemClock;
import android.util.Log;

public class WatchDog {
    private static final WatchDog INSTANCE = new WatchDog();

    public static WatchDog getInstance() {
        return INSTANCE;
    }

    public void onAppStarted() {
        Log.i("WatchDog", "app started at " + SystemClock.elapsedRealtime());
    }
}
