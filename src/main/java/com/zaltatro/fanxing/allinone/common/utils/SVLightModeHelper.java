/*
 * Turns the light status bar flag on or off on the activity's decor view and leaves every other
 * system UI flag as it was.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class SVLightModeHelper {

    public static void setLightMode(Activity activity, boolean light) {
        // The flag exists from API 23 only; older systems and an activity without a window are
        // left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags keeps bits that other code has set.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
