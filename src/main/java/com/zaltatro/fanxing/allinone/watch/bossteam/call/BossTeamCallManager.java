/*
 * Keeps the application context given to init in a static field. isInitialized reports whether one
 * is held and release drops it; init with null leaves it uninitialised. Storing the application
 * context keeps no activity alive.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.call;

import android.content.Context;

public class BossTeamCallManager {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void release() {
        context = null;
    }
}
