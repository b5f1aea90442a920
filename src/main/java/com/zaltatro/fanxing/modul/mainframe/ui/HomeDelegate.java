/*
 * Holds the activity it was built with, and does nothing else.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class HomeDelegate {
    private final Activity activity;

    public HomeDelegate(Activity activity) {
        this.activity = activity;
    }
}
