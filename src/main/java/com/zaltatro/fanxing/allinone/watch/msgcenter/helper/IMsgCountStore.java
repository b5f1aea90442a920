/*
 * Contract for unread state and message counts, each keyed by a String and one or two long values.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

public abstract interface IMsgCountStore
{
  public abstract void updateUnreadState(long paramLong1, String paramString, long paramLong2, boolean paramBoolean);

  public abstract int getUnreadCount(long paramLong1, String paramString, long paramLong2);

  public abstract int getMsgCount(String paramString, long paramLong);
}
