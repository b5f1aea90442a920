/*
 * Counts clicks on its tab in a field that starts at zero and is only ever increased.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class LoveShowTabDelegate {
    private final Activity activity;
    private int clickCount;

    public LoveShowTabDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onTabClick() {
        clickCount++;
    }
}
