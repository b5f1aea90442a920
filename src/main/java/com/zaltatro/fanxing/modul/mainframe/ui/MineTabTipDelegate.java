package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.helper.StarTaskChecker;

/** The Mine tab's daily-task tip: its red point shows while the star task check knows of an award to claim. */
public class MineTabTipDelegate extends TabTipDelegate implements StarTaskChecker.OnAwardStateListener {

    public MineTabTipDelegate(Activity activity) {
        StarTaskChecker.getInstance().addListener(this);
    }

    @Override
    public void bindTabView(View tabView) {
        super.bindTabView(tabView);
        setTipVisible(StarTaskChecker.getInstance().hasUnclaimedAwardState());
    }

    @Override
    public void onHostResume() {
        StarTaskChecker.getInstance().checkStarTaskAward();
    }

    /** The home screen calls this as it is destroyed. */
    @Override
    public void onPause() {
        StarTaskChecker.getInstance().removeListener(this);
    }

    @Override
    public void onAwardStateChanged(boolean hasUnclaimed) {
        setTipVisible(hasUnclaimed);
    }

    public void setMineTabSelected(boolean selected) {
        if (selected) {
            setTipVisible(false);
        }
    }
}
