/*
 * One shared timer that logs, under a debug tag, the milliseconds elapsed between start and stop.
 */
package com.zaltatro.fanxing.allinone.watch.monitor;

import android.os.SystemClock;
import android.util.Log;

public class LiveWatchMonitor {
    private static final LiveWatchMonitor INSTANCE = new LiveWatchMonitor();
    private long startTime;

    public static LiveWatchMonitor getInstance() {
        return INSTANCE;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        // A startTime of 0 means not started, so stop without start, or a second stop, logs
        // nothing; calling start again restarts the count.
        if (startTime > 0) {
            Log.d("LiveWatchMonitor", "foreground ms " + (SystemClock.elapsedRealtime() - startTime));
            startTime = 0;
        }
    }
}
