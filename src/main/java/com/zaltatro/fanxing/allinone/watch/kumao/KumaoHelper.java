/*
 * A static flag that is off at start; getStatisticsSource gives "kumao" while it is on and
 * "fanxing" otherwise.
 */
package com.zaltatro.fanxing.allinone.watch.kumao;

public class KumaoHelper {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static String getStatisticsSource() {
        return enabled ? "kumao" : "fanxing";
    }
}
