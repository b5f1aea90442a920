package com.zaltatro.fanxing.allinone.common.constant;

/** Online switches of the account screens and of the room's mini-program box. */
public class GlobalConfig {

    /** Whether the recent-account list may keep passwords (off unless the online config turns it on). */
    public static boolean isSavePasswordEnabled() {
        return AppConstants.getBool("save_password_enabled", false);
    }

    /** The mini-program box enlarges into the room (else its button closes it). */
    public static boolean isMPSuspendZoomEnabled() {
        return AppConstants.getBool("mp_suspend_zoom_enabled", true);
    }

    /** The only mini program a star's box takes, when one is locked. */
    public static String getMPLockedAppId() {
        return AppConstants.getString("mp_locked_app_id", "");
    }

    public static boolean isMPGameGuessEnabled() {
        return AppConstants.getBool("mp_game_guess_enabled", true);
    }
}
