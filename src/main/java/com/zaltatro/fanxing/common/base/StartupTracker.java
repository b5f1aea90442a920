/*
 * Logs how many milliseconds after process start the home screen began, on the same
 * elapsed-realtime clock.
 */
package com.zaltatro.fanxing.common.base;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

public class StartupTracker {

    public static void onHomeStarted() {
        Log.i("StartupTracker", "home started " + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + " ms");
    }
}
