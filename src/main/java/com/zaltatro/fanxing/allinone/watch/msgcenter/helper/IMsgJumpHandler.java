/*
 * Contract for an enabled check and for a jump started from an Activity with a string.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.app.Activity;

public abstract interface IMsgJumpHandler
{
  public abstract boolean isEnabled();

  public abstract void handleJump(Activity activity, String paramString);
}
