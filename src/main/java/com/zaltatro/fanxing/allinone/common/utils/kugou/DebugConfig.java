/*
 * Reports whether the installed app is built debuggable, from the FLAG_DEBUGGABLE bit; without a
 * context it reports false.
 */
package com.zaltatro.fanxing.allinone.common.utils.kugou;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class DebugConfig {

    public static boolean isDebug() {
        Context context = AppConfig.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
