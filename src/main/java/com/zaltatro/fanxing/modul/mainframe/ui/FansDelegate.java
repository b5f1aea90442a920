/*
 * Holds flags for the fans entry: whether the splash has ended, whether it is paused, and the
 * enabled and clickable settings.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class FansDelegate {
    private final Activity activity;
    private boolean splashFinished;
    /**
     * Starts true, like clickable, so both report true before any setter runs.
     */
    private boolean enabled = true;
    private boolean clickable = true;
    private boolean paused;

    public FansDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onSplashFinished() {
        // Only raises the flag; nothing in this class lowers it again, and the same holds for
        // paused.
        splashFinished = true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void onPause() {
        paused = true;
    }
}
