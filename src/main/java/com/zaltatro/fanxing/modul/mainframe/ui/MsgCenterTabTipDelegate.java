package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.R;

public class MsgCenterTabTipDelegate {
  private final Activity activity;
  private final View rootLayout;
  private int selectedTab;
  private View tabView;
  private boolean paused;

  public MsgCenterTabTipDelegate(Activity activity, View rootLayout) {
    this.activity = activity;
    this.rootLayout = rootLayout;
  }

  public void bindTabView(View tabView) {
    this.tabView = tabView;
  }

  public void setTipVisible(boolean visible) {
    if (tabView == null) {
      return;
    }
    View redPoint = tabView.findViewById(R.id.fa_tab_red_point);
    if (redPoint != null) {
      redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  public boolean isPaused() {
    return paused;
  }

  public void onHostResume() {
    paused = false;
  }

  public void onPause() {
    paused = true;
  }

  public void setSelectedTab(int tabId) {
    this.selectedTab = tabId;
    if (tabId == MainTab.MOBILE.getTabId()) {
      setTipVisible(false);
    }
  }

}
