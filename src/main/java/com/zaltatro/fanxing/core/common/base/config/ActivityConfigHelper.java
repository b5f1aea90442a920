/*
 * Sets or clears an activity window's keep-screen-on flag. The one-argument form clears it, so it
 * also undoes an earlier setup with true.
 */
package com.zaltatro.fanxing.core.common.base.config;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityConfigHelper {

    public static void setup(Activity activity) {
        setup(activity, false);
    }

    public static void setup(Activity activity, boolean keepScreenOn) {
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
