/*
 * Returns true only when a context is given and the app is built with the debuggable flag; a null
 * context gives false.
 */
package com.zaltatro.fanxing.allinone.common.browser;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BrowserDebugConfig {
    public static boolean isDebugEnabled(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
