package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.modul.mainframe.helper.FragmentFocusListener;

public class BaseTabFragment extends Fragment implements FragmentFocusListener {
  protected Activity mActivity;
  private boolean tabFocused;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    mActivity = getActivity();
  }

  public static String makeFragmentName(int viewId, long id) {
    return "android:switcher:" + viewId + ":" + id;
  }

  public static Message obtainMessage(int what) {
    return Message.obtain(null, what);
  }

  public boolean isHostInvalid() {
    return mActivity == null || mActivity.isFinishing() || !isAdded();
  }

  public void onNewIntent(Intent intent) {
  }

  public void onTabFocusChange(boolean isFocused) {
    this.tabFocused = isFocused;
  }

  public boolean isTabVisible() {
    return tabFocused && isVisible();
  }

  @Override
  public void onTabFocusChanged(boolean focused) {
    onTabFocusChange(focused);
  }

  public void onLoginSuccess() {
  }

  public void onLogout() {
  }

  public void onAccountChanged(int account) {
  }
}
