/*
 * Stores the given activity and has no other members.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class MainFramePopupDelegate {
    private final Activity activity;

    public MainFramePopupDelegate(Activity activity) {
        this.activity = activity;
    }
}
