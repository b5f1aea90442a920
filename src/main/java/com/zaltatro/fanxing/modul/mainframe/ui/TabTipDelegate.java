package com.zaltatro.fanxing.modul.mainframe.ui;

import android.view.View;

import com.zaltatro.fanxing.R;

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
  }

  public void onHostResume() {
  }

  public void onPause() {
  }
}
