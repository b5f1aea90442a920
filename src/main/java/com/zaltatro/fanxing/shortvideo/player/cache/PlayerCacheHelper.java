/*
 * Process-wide flag that init sets to true; nothing in this class sets it back to false.
 */
package com.zaltatro.fanxing.shortvideo.player.cache;

public class PlayerCacheHelper {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
