/*
 * Records the wall-clock time of each update request in milliseconds, then asks SplashImageManager
 * to prepare.
 */
package com.zaltatro.fanxing.splash.data;

import com.zaltatro.fanxing.splash.ui.SplashImageManager;

public class SplashDataHelper {
    private static long lastUpdateTime;

    public static void update() {
        // The time is recorded before prepare runs, so it is set even if prepare throws.
        lastUpdateTime = System.currentTimeMillis();
        SplashImageManager.getInstance().prepare();
    }

    public static long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
