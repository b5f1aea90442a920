package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class MainFrameHelper {
  private static WeakReference<Activity> mainFrame = new WeakReference<>(null);

  public static void attach(Activity activity) {
    mainFrame = new WeakReference<>(activity);
  }
}
