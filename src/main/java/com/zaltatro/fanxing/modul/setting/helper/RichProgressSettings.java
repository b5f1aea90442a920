package com.zaltatro.fanxing.modul.setting.helper;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

/** Whether others may see the user's wealth-level progress, kept in preferences. */
public class RichProgressSettings {
    private static final String KEY = "rich_progress_switch";

    public static boolean isRichProgressOn() {
        return PreferenceUtil.getBoolean(KEY, false);
    }

    public static void setRichProgressOn(boolean on) {
        PreferenceUtil.putBoolean(KEY, on);
    }
}
