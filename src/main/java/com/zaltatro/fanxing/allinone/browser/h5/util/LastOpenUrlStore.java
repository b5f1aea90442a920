package com.zaltatro.fanxing.allinone.browser.h5.util;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

/** The last page the web view opened, kept so a crash report can name it ("" when none). */
public class LastOpenUrlStore {
    private static final String KEY = "web_last_open_url";

    public static String getLastOpenUrl() {
        return PreferenceUtil.getString(KEY, "");
    }
}
