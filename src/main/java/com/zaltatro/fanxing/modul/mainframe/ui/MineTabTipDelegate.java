package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.R;

public class MineTabTipDelegate {
  private final Activity activity;
  private boolean mineTabSelected;
  private View tabView;
  private boolean paused;

  public MineTabTipDelegate(Activity activity) {
    this.activity = activity;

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

  public void setMineTabSelected(boolean selected) {
    this.mineTabSelected = selected;
    if (selected) {
      setTipVisible(false);
    }
  }

}
