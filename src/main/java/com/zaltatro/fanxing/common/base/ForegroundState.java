/*
 * Process-wide singleton that reports whether this app's process is foreground or visible. It
 * reads a fresh value from ActivityManager on each call.
 */
package com.zaltatro.fanxing.common.base;

import android.app.ActivityManager;

public class ForegroundState {
    private static final ForegroundState INSTANCE = new ForegroundState();

    public static ForegroundState getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Importance values grow as the process matters less, so both foreground and visible pass
        // this check.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
