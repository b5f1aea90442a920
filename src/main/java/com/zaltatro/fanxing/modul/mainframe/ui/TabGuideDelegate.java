/*
 * Remembers whether the live and mobile tabs have been clicked; in this class each flag only goes
 * from false to true.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class TabGuideDelegate {
    private final Activity activity;
    private boolean liveTabClicked;
    private boolean mobileTabClicked;

    public TabGuideDelegate(Activity activity) {
        this.activity = activity;
    }

    public void onLiveTabClick() {
        liveTabClicked = true;
    }

    public void onMobileTabClick() {
        mobileTabClicked = true;
    }
}
