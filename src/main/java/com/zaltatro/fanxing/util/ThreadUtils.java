/*
 * Runs a runnable on the main thread after the given delay, whatever thread calls postDelayed,
 * through one shared main-looper Handler.
 */
package com.zaltatro.fanxing.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
