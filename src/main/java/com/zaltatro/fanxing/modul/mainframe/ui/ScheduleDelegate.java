/*
 * Holds the Activity handed to its constructor, and nothing else.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class ScheduleDelegate {
    private final Activity activity;

    public ScheduleDelegate(Activity activity) {
        this.activity = activity;
    }
}
