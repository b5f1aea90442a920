/*
 * Records the wall-clock time of the last refresh call in milliseconds; the value stays 0 until
 * refresh first runs.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public class HomeConfigHelper {
    private static long lastRefreshTime;

    public static void refresh() {
        lastRefreshTime = System.currentTimeMillis();
    }

    public static long getLastRefreshTime() {
        return lastRefreshTime;
    }
}
