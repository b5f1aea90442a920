package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;
import android.os.Handler;
import com.zaltatro.fanxing.modul.mainframe.event.FollowCountEvent;
import com.zaltatro.fanxing.R;

public class ShortVideoDelegate {
  private final Activity activity;
  public static final String TAG = "ShortVideoDelegate";
  private final Handler handler;
  private final View rootLayout;
  private boolean splashFinished;
  private int followCount;
  private View tabView;
  private boolean paused;

  public ShortVideoDelegate(Activity activity, Handler handler, View rootLayout) {
    this.activity = activity;
    this.handler = handler;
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

  public void onSplashFinished() {
    splashFinished = true;
  }

  public void onResume() {
    onHostResume();
  }

  public void show(FollowCountEvent event) {
    followCount = event.getFollowCount();
    setTipVisible(followCount > 0);
  }

  public void hide() {
    followCount = 0;
    setTipVisible(false);
  }

  public int getFollowCount() {
    return followCount;
  }

}
