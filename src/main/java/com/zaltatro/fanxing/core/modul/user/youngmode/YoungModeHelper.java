/*
 * Reads the shared in-memory young-mode flag held by YoungModeState.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode;

public class YoungModeHelper {

    public static boolean isYoungModeOn() {
        return YoungModeState.enabled;
    }
}
