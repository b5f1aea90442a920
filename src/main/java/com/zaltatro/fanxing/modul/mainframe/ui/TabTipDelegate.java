package com.zaltatro.fanxing.modul.mainframe.ui;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;

/** Base of the home screen's tab tip delegates: shows or hides the red point of the tab it is bound to. */
public class TabTipDelegate {
    private View tabView;

    public void bindTabView(View tabView) {
        this.tabView = tabView;
    }

    public void setTipVisible(boolean visible) {
        View redPoint = tabView == null ? null : tabView.findViewById(R.id.fa_tab_red_point);
        if (redPoint != null) {
            redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The tabs' red point view draws its dot only once told to.
        if (redPoint instanceof RedPointEventView) {
            ((RedPointEventView) redPoint).setRedPointVisible(visible);
        }
    }

    public void onHostResume() {
    }

    public void onPause() {
    }
}
