/*
 * Same read as YoungModeHelper: returns the in-memory YoungModeState flag.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode;

public class YoungModeManager {

    public static boolean isEnabled() {
        return YoungModeState.enabled;
    }
}
