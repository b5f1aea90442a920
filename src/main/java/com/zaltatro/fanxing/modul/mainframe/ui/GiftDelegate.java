package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.util.Log;

import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;

public class GiftDelegate {
  private final Activity activity;
  private boolean paused;

  public GiftDelegate(Activity activity) {
    this.activity = activity;
  }

  public void onEventMainThread(NewUserFollowGuideEvent event) {
    Log.i("GiftDelegate", "new user follow guide from " + event.source);
  }

  public void onPause() {
    paused = true;
  }
}
