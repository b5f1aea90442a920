package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;

public class MainPopupDelegate {
  private final Activity activity;

  public MainPopupDelegate(Activity activity) {
    this.activity = activity;
  }
}
