/*
 * Lets an activity's content draw beneath a transparent status bar, with getStatusBarHeight giving
 * the height content must clear; one shared instance serves every caller.
 */
package com.zaltatro.fanxing.allinone.common.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;

public class StatusBarHelper {
    private static final StatusBarHelper INSTANCE = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The translucent flag must be off and the bar-background flag on for the transparent
        // colour set next to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Layout fullscreen places content under the status bar; layout stable keeps insets fixed
        // when bars toggle.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public int getStatusBarHeight() {
        return DensityUtils.getStatusBarHeight(AppConfig.getContext());
    }
}
