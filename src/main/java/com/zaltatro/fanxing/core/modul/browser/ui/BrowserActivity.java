package com.zaltatro.fanxing.core.modul.browser.ui;

import android.app.Activity;

/** The in-app browser page (not in this build); rooms opened from it ask whether it came from an outside browser. */
public class BrowserActivity extends Activity {
    private static boolean fromStrangeBrowser;

    public static boolean isFromStrangeBrowser() {
        return fromStrangeBrowser;
    }
}
