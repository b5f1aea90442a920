/*
 * Keeps a process-wide record of the live user's last refresh: refresh stamps the time, stores the
 * optional callback and runs it at once, and release drops the stored callback.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.helper;

import android.util.Log;

public class MobileLiveUserHelper {
    /**
     * Wall-clock milliseconds of the latest refresh; zero until the first call.
     */
    private static long lastRefreshTime;
    private static Runnable onRefreshed;

    public static void refresh() {
        refresh(null);
    }

    public static void refresh(Runnable callback) {
        lastRefreshTime = System.currentTimeMillis();
        onRefreshed = callback;
        Log.i("MobileLiveUserHelper", "refresh live user state");
        // The callback runs synchronously on the caller's thread, before refresh returns.
        if (callback != null) {
            callback.run();
        }
    }

    public static long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public static void release() {
        onRefreshed = null;
    }
}
