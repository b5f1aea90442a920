/*
 * Tracks whether a panel tied to an activity and anchor view counts as shown. show sets the flag
 * and refresh clears it. Once onPause has run, only forced shows take effect, and nothing here
 * clears paused.
 */
package com.zaltatro.fanxing.allinone.watch.beanFan;

import android.app.Activity;
import android.view.View;

public class BeanFanDelegate {
    private final Activity activity;
    private final View anchor;
    private boolean showing;
    private boolean paused;

    public BeanFanDelegate(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void show(boolean force, boolean fromUser) {
        // e.g. after onPause, show(false, true) returns early while show(true, false) sets
        // showing.
        if (activity == null || activity.isFinishing() || (paused && !force)) {
            return;
        }
        showing = true;
    }

    public void refresh() {
        showing = false;
    }

    public void onPause() {
        paused = true;
    }

    public boolean isShowing() {
        return showing;
    }
}
