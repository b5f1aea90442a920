/*
 * Tracks whether the tab area is paused: onPause sets the flag and reset clears it.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

public class TabDelegate {
    private final Activity activity;
    private boolean paused;

    public TabDelegate(Activity activity) {
        this.activity = activity;
    }

    public void reset() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }
}
