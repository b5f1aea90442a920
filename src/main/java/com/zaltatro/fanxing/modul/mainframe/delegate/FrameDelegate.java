/*
 * Keeps the activity it was built with and has no behavior beyond that.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

public class FrameDelegate {
    private final Activity activity;

    public FrameDelegate(Activity activity) {
        this.activity = activity;
    }
}
