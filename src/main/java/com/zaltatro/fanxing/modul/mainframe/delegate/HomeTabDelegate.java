/*
 * Stores its activity at construction and does nothing more.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

public class HomeTabDelegate {
    private final Activity activity;

    public HomeTabDelegate(Activity activity) {
        this.activity = activity;
    }
}
