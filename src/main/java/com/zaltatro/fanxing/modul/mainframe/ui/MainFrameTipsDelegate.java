/*
 * Stores the given activity and adds no behaviour.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class MainFrameTipsDelegate {
    private final Activity activity;

    public MainFrameTipsDelegate(Activity activity) {
        this.activity = activity;
    }
}
