/*
 * Contract for sender profiles: map a profile to its id, look one up by id, and save a list in one
 * call.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SenderInfo;

import java.util.List;

public abstract interface ISenderInfoStore
{
  public abstract long getSenderId(SenderInfo senderInfo);

  public abstract SenderInfo getSenderInfo(long senderId);

  public abstract boolean saveSenderInfos(List<SenderInfo> senderInfos);
}
