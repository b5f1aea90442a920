/*
 * Only keeps a reference to the activity passed in, with no behaviour.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class MainFrameController {
    private final Activity activity;

    public MainFrameController(Activity activity) {
        this.activity = activity;
    }
}
