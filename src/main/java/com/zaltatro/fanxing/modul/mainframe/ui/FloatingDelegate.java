/*
 * Keeps a flag that show raises and onPause clears, so isShowing is false after any pause until
 * show runs again.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class FloatingDelegate {
    private final Activity activity;
    private boolean showing;

    public FloatingDelegate(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void onPause() {
        showing = false;
    }
}
