package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** DialogHelper's dialogs under the name the party and talent-show parts use. */
public class DialogUtils3 {
  public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
      CharSequence cancel, boolean cancelable, DialogUtils.DialogClickListener listener) {
    return DialogHelper.showDialog(context, title, message, ok, cancel, cancelable, listener);
  }

  public static Dialog showCustomDialog(Context context, View content, int okId, int cancelId, int width, int yOffset,
      DialogUtils.DialogClickListener listener) {
    return DialogHelper.showCustomDialog(context, content, okId, cancelId, width, yOffset, listener);
  }
}
