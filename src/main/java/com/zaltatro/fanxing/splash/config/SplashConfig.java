/*
 * Static splash settings: a mode code that starts as MODE_IMAGE, a flag for using a separate
 * splash activity, and a done flag stored in the default preferences.
 */
package com.zaltatro.fanxing.splash.config;

import android.content.Context;
import android.preference.PreferenceManager;

public class SplashConfig {
    public static final int MODE_NONE = 0;
    public static final int MODE_AD = 1;
    public static final int MODE_IMAGE = 2;

    private static int splashMode = MODE_IMAGE;
    private static boolean useSplashActivity;

    public static int getSplashMode() {
        return splashMode;
    }

    public static boolean useSplashActivity() {
        return useSplashActivity;
    }

    public static void setSplashDone(Context context, boolean done) {
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("fx_splash_done", done).apply();
    }
}
