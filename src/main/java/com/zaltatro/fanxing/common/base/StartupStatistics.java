/*
 * Logs cold-start time as the milliseconds between process start and now, both read on the
 * elapsed-realtime clock.
 */
package com.zaltatro.fanxing.common.base;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

public class StartupStatistics {

    public static void report() {
        Log.i("StartupStatistics", "cold start " + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + " ms");
    }
}
