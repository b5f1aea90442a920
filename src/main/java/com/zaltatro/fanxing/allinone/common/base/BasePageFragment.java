package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

public class BasePageFragment extends Fragment implements Handler.Callback {
  protected Activity activity;
  protected boolean pageSelected = true;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    activity = getActivity();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (pageSelected != isVisibleToUser) {
      pageSelected = isVisibleToUser;
      if (isVisibleToUser) {
        onShown();
      } else {
        onHidden();
      }
    }
  }

  public boolean isVisibleToUser() {
    return pageSelected && isResumed() && !isHidden();
  }

  public void onShown() {
  }

  public void onHidden() {
  }

  @Override
  public boolean handleMessage(Message msg) {
    return false;
  }
}
