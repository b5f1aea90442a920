/*
 * Records in a static flag that preload ran; repeated calls change nothing.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper;

public class JoyMenuHelper {
    private static boolean preloaded;

    public static void preload() {
        preloaded = true;
    }
}
