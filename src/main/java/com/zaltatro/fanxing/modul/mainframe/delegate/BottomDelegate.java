/*
 * Shows the main tab bar on refresh and tracks a paused flag that onPause sets and refresh clears.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.R;

public class BottomDelegate {
    private final Activity activity;
    private boolean paused;

    public BottomDelegate(Activity activity) {
        this.activity = activity;
    }

    public void refresh() {
        View tabBar = activity.findViewById(R.id.fx_main_tab_bar);
        // findViewById returns null when the activity's layout has no tab bar, and the visibility
        // change is then skipped.
        if (tabBar != null) {
            tabBar.setVisibility(View.VISIBLE);
        }
        paused = false;
    }

    public void onPause() {
        paused = true;
    }
}
