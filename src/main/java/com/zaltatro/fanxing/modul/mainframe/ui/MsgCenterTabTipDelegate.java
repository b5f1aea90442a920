package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

public class MsgCenterTabTipDelegate extends TabTipDelegate {

    public MsgCenterTabTipDelegate(Activity activity, View rootLayout) {
    }

    /** The tip is read once the message tab is opened. */
    public void setSelectedTab(int tabId) {
        if (tabId == MainTab.MOBILE.getTabId()) {
            setTipVisible(false);
        }
    }
}
