/*
 * Reports a click that comes under 500 ms after the previous check on the elapsed-realtime clock.
 * Every check records its time, so all callers share one timestamp: checks at 1000 and 1400 ms
 * make the second fast.
 */
package com.zaltatro.shortvideo.common.utils;

import android.os.SystemClock;

public class ClickUtil {
    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}
