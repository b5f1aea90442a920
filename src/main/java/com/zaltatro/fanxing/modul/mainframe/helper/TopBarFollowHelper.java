/*
 * Opens the follow tab by posting a tab switch event, and draws a count badge on a text view.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.mainframe.event.MainTabSwitchEvent;
import com.zaltatro.fanxing.modul.mainframe.ui.MainTab;

import de.greenrobot.event.EventBus;

public class TopBarFollowHelper {

    public static void openFollow(Activity activity, View anchor) {
        EventBus.getDefault().post(new MainTabSwitchEvent(MainTab.LOVESHOW.getTabId()));
    }

    public static void showRedPoint(TextView redPointView, int count) {
        if (redPointView == null) {
            return;
        }
        if (count <= 0) {
            redPointView.setVisibility(View.GONE);
            return;
        }
        // Counts above 99 show as "99+", so 150 shows "99+" and 7 shows "7"; a zero or negative
        // count hides the view instead.
        redPointView.setText(count > 99 ? "99+" : String.valueOf(count));
        redPointView.setVisibility(View.VISIBLE);
    }
}
