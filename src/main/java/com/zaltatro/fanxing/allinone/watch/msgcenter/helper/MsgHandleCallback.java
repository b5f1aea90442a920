/*
 * Single-method callback that receives an Android Message.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.os.Message;

public abstract interface MsgHandleCallback
{
  public abstract void onMessage(Message msg);
}
