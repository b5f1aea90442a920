/*
 * Static flags, set once the app starts and once preloading is requested. Nothing here resets
 * them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar;

public class SlideBarManager {
    private static boolean started;
    private static boolean preloaded;

    public static void onAppStart() {
        started = true;
    }

    public static void preload() {
        preloaded = true;
    }
}
