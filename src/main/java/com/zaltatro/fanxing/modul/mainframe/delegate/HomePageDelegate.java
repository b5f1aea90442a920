/*
 * Holds the activity passed at construction; it defines no other behavior.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

public class HomePageDelegate {
    private final Activity activity;

    public HomePageDelegate(Activity activity) {
        this.activity = activity;
    }
}
