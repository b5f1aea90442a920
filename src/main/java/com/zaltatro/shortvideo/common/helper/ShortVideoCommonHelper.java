/*
 * Keeps a process-wide flag that init sets to true and nothing here sets back.
 */
package com.zaltatro.shortvideo.common.helper;

public class ShortVideoCommonHelper {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
