/*
 * Finishes the activity when a launcher MAIN intent arrives while the activity is not the root of
 * its task, and returns true only in that case.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.content.Intent;

public class IntentInterceptor {
    private final Activity activity;

    public IntentInterceptor(Activity activity) {
        this.activity = activity;
    }

    public boolean intercept(Intent intent) {
        // Returns false when the activity is the task root, so only a launcher start that lands on
        // top of an existing task is closed.
        if (intent == null || activity.isTaskRoot()) {
            return false;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
