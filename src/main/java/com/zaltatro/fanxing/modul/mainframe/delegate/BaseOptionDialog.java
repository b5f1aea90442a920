package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;

/** A bottom sheet of options: the star, the category, cancel. */
public abstract class BaseOptionDialog extends BaseDialogDelegate implements View.OnClickListener {
  protected View dialogView;
  protected TextView starTv;
  protected TextView classifyTv;
  protected TextView cancelTv;

  public BaseOptionDialog(Activity activity) {
    super(activity);
  }

  protected abstract View createView();

  @Override
  protected View getContentView() {
    return createView();
  }

  protected void initDialog(int width, int height, boolean cancelable) {
    createDialog(width, height, cancelable);
  }
}
