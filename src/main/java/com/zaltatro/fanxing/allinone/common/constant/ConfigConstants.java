/*
 * Splash, polling and "excellent" settings read through AppConstants, so they share its string
 * storage, parsing and default rules. getBool is package-private there and can be called only
 * because this class is in the same package.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class ConfigConstants {
    public static int getExcellentPushInterval() {
        return AppConstants.getInt("excellent_push_interval", 10);
    }

    public static int getExcellentMode() {
        return AppConstants.getInt("excellent_mode", 0);
    }

    public static boolean isExcellentEnabled() {
        return AppConstants.getBool("excellent_enabled", false);
    }

    public static boolean isExcellentInRoomEnabled() {
        return AppConstants.getBool("excellent_in_room", false);
    }

    public static int getSplashDelaySeconds() {
        return AppConstants.getInt("splash_delay_seconds", 3);
    }

    /**
     * A timeout in milliseconds, parsed as an int and widened to long; the default is 2500.
     */
    public static long getSplashTimeout() {
        return AppConstants.getInt("splash_timeout_ms", 2500);
    }

    public static int getSplashMode() {
        return AppConstants.getInt("splash_mode", 2);
    }

    public static int getRedStateRefreshSeconds() {
        return AppConstants.getInt("red_state_refresh_seconds", 15);
    }

    public static int getPollingIntervalSeconds() {
        return AppConstants.getInt("polling_interval_seconds", 10);
    }
}
