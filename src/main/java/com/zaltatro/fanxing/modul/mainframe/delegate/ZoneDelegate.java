/*
 * Tracks zone state for an activity: start marks it started and clears the tab-exit flag, onPause
 * clears that flag, and handleBack never consumes a back press.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

public class ZoneDelegate {
    private final Activity activity;
    private boolean started;
    private boolean tabExiting;

    public ZoneDelegate(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // started is never set back to false, so isStarted stays true after the first start.
        started = true;
        tabExiting = false;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isTabExiting() {
        return tabExiting;
    }

    public boolean handleBack() {
        return false;
    }

    public void onPause() {
        tabExiting = false;
    }
}
