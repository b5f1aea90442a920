package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.PickupCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.PickUpApi;

public class PickupPresenter {
  private Activity activity;
  private PickupCallback callback;
  private final int pageSource;
  private final boolean showToast;

  public PickupPresenter(Activity activity, PickupCallback callback, int pageSource, boolean showToast) {
    this.activity = activity;
    this.callback = callback;
    this.pageSource = pageSource;
    this.showToast = showToast;
  }

  public void pickup(final long userId, String requestExt) {
    PickUpApi.pickUp(userId, requestExt, new PickUpApi.PickUpCallback() {
      @Override
      public void onPickUpSuccess(long msgId, String tips, String pickUpContent, boolean pay) {
        if (callback != null) {
          callback.onPickupResult(userId, true, 0, tips);
        }
      }

      @Override
      public void onPickUpFail(int errorCode, String errorMessage) {
        if (callback != null) {
          callback.onPickupResult(userId, false, errorCode, errorMessage);
        }
      }
    });
  }

  public void onDestroy() {
    callback = null;
    activity = null;
  }
}
