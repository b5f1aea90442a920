/*
 * Three online switches, keyed "gift_service", "xposed_check" and "watch_refresh". Each is on by
 * default and goes off only when the stored value parses to something other than 1.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class ConfigSwitches {
    public static boolean isGiftServiceEnabled() {
        return AppConstants.getBool("gift_service", true);
    }

    public static boolean isXposedCheckEnabled() {
        return AppConstants.getBool("xposed_check", true);
    }

    public static boolean isWatchRefreshEnabled() {
        return AppConstants.getBool("watch_refresh", true);
    }
}
