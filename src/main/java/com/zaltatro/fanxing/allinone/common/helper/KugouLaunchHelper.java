/*
 * Records, in a private static flag, that markLaunchFromKugou was called; nothing in this class
 * clears it.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class KugouLaunchHelper {
    public static final String TAG = "KugouLaunchHelper";
    private static boolean launchFromKugou;

    public static void markLaunchFromKugou() {
        launchFromKugou = true;
    }
}
