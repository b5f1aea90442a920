package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class ViewerHelper {
  private static final ViewerHelper INSTANCE = new ViewerHelper();
  private static final String PREF = "fa_viewer";
  private static final String KEY_PRIVACY = "privacy_show_follow_list";
  private Context context;
  private String currentText = "";

  public static ViewerHelper getInstance() {
    return INSTANCE;
  }

  public void init() {
    currentText = "";
  }

  public void setContext(Context context) {
    this.context = context == null ? null : context.getApplicationContext();
  }

  public void setCurrentText(String text) {
    currentText = text == null ? "" : text;
  }

  public String getCurrentText() {
    return currentText;
  }

  public static boolean isPrivacyOn() {
    return AppConfig.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean(KEY_PRIVACY, false);
  }

  public static void setPrivacyOn(boolean on) {
    AppConfig.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putBoolean(KEY_PRIVACY, on).apply();
  }
}
