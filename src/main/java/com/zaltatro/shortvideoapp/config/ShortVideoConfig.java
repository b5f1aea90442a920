/*
 * Marks the config as loaded once; later calls return early unless force is true, which only sets
 * the flag again.
 */
package com.zaltatro.shortvideoapp.config;

public class ShortVideoConfig {
    private static boolean loaded;

    public static void load(boolean force) {
        if (loaded && !force) {
            return;
        }
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
