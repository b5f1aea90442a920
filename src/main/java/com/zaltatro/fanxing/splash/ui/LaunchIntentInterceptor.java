/*
 * Finishes the activity when its intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, and returns
 * whether it did so.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;

public class LaunchIntentInterceptor {
    private final Activity activity;

    public LaunchIntentInterceptor(Activity activity) {
        this.activity = activity;
    }

    public boolean intercept(Intent intent) {
        // Bit test on the flags. For example, BROUGHT_TO_FRONT combined with NEW_TASK gives a
        // non-zero result and finishes the activity, while NEW_TASK alone gives zero.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            activity.finish();
            return true;
        }
        return false;
    }
}
