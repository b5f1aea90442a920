/*
 * Records whether the play tab is selected, as last reported through onPlayTabSelected; the flag
 * starts false.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class PlayTabDelegate {
    private final Activity activity;
    private boolean playTabSelected;

    public PlayTabDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onPlayTabSelected(boolean selected) {
        this.playTabSelected = selected;
    }
}
