package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.core.common.activity.DelegateHost;

public class BaseDelegate extends BaseActivityTracker {
  protected final DelegateHost parent;
  protected final Handler.Callback callback;

  public BaseDelegate(Activity activity, DelegateHost parent, Handler.Callback callback) {
    super(activity);
    this.parent = parent;
    this.callback = callback;
  }

  public boolean sendMessage(Message msg) {
    return callback != null && callback.handleMessage(msg);
  }

  public void onReset() {
  }
}
