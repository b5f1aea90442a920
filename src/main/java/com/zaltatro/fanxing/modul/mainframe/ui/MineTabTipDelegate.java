package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

public class MineTabTipDelegate extends TabTipDelegate {

  public MineTabTipDelegate(Activity activity) {
  }

  public void setMineTabSelected(boolean selected) {
    if (selected) {
      setTipVisible(false);
    }
  }
}
