/*
 * Switches young mode on or off. It updates the in-memory flag first, then persists it under the
 * same preference key that YoungModeState loads from.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

public class YoungModeStatus {

    public static void onEnter() {
        YoungModeState.enabled = true;
        PreferenceUtil.putBoolean(YoungModeState.KEY_YOUNG_MODE, true);
    }

    public static void onExit() {
        YoungModeState.enabled = false;
        PreferenceUtil.putBoolean(YoungModeState.KEY_YOUNG_MODE, false);
    }
}
