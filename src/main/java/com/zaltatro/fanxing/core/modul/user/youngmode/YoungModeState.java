/*
 * Holds the young-mode flag, loaded once from preferences at class initialization, defaulting to
 * false.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

public class YoungModeState {
    static final String KEY_YOUNG_MODE = "fx_young_mode_status";
    public static boolean enabled = PreferenceUtil.getBoolean(KEY_YOUNG_MODE, false);
}
