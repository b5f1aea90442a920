/*
 * Static initialized flag that callers set and clear through setInitialized.
 */
package com.zaltatro.fanxing.splash.helper;

public class SplashHelper {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
