/*
 * Only stores the activity it is given, and has no other behaviour.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class GuideDelegate {
    private final Activity activity;

    public GuideDelegate(Activity activity) {
        this.activity = activity;
    }
}
