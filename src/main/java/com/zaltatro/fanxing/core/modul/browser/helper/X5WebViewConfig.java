/*
 * Holds one static switch for the X5 web view.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

public class X5WebViewConfig {
    private static boolean x5Enabled;

    public static void setX5Enabled(boolean enabled) {
        x5Enabled = enabled;
    }
}
