/*
 * Runs WebView debug setup once per process. If the app context is not available yet, the flag
 * stays unset, so a later call to init can try again.
 */
package com.zaltatro.fanxing.allinone.common.browser;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.core.modul.browser.webipc.WebViewSetup;

public class BrowserHelper {
    private static boolean initialized;

    public static synchronized void init() {
        Context context = AppConfig.getContext();
        if (initialized || context == null) {
            return;
        }
        initialized = true;
        WebViewSetup.enableDebugIfConfigured(context);
    }
}
