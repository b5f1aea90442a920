/*
 * Declares message lookup, range listing, status and content updates, inserts, deletes, sending
 * and opening a chat. Every member is abstract, so all behaviour comes from the implementing
 * class.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.app.Activity;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendIntimacyGiftEntity;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.SendMsgParams;

import java.util.List;

/**
 * Contract for reading and writing stored chat messages. Its long, int, String and boolean
 * parameters carry no names here, so the implementing class decides which long is a message id and
 * which is a user or session key.
 */
public abstract interface IMsgStore
{
  /**
   * Maps a UI entity to a long id, while findMsgEntity goes the other way from two long values to
   * a stored MsgEntity.
   */
  public abstract long getMsgId(MsgEntityBaseForUI msg);

  public abstract long getLatestMsgId(String paramString, long paramLong);

  public abstract MsgEntity findMsgEntity(long paramLong1, long paramLong2);

  public abstract MsgEntity findMsgEntityByTag(String paramString, long paramLong, boolean paramBoolean);

  public abstract List<MsgEntity> listMsgs(long paramLong, boolean paramBoolean);

  /**
   * Differs from listMsgsByIdRange only in its last parameter, which is an int here and a long
   * there.
   */
  public abstract List<MsgEntity> listMsgsByIdRangeLimited(String paramString, long paramLong1, long paramLong2, int paramInt);

  public abstract List<MsgEntity> listMsgsByIdRange(String paramString, long paramLong1, long paramLong2, long paramLong3);

  public abstract void updateMsgStatus(long paramLong1, long paramLong2, String paramString, int paramInt);

  /**
   * Same leading longs as updateMsgStatus, but takes two strings before the int instead of one.
   */
  public abstract void updateMsgContent(long paramLong1, long paramLong2, String paramString1, String paramString2, int paramInt);

  public abstract void saveIntimacyGift(long paramLong1, String paramString, long paramLong2, SendIntimacyGiftEntity gift);

  public abstract void insertMsg(long paramLong, String paramString1, String paramString2, int paramInt);

  /**
   * This and openChat's sibling in IMsgJumpHandler are the only members here that take an
   * Activity.
   */
  public abstract void openChat(Activity activity, String paramString);

  public abstract void updateMsgEntity(MsgEntityBaseForUI msg, long paramLong);

  /**
   * Extends updateMsgEntity with a boolean and an int after the same entity-and-long pair.
   */
  public abstract void updateMsgEntityState(MsgEntityBaseForUI msg, long paramLong, boolean paramBoolean, int paramInt);

  public abstract void sendMsg(SendMsgParams params);

  public abstract boolean isMsgTypeMatched(long paramLong, int paramInt1, int paramInt2);

  public abstract boolean hasMsg(long paramLong1, String paramString, long paramLong2);

  /**
   * Uses the same String-and-two-longs shape as hasMsg, adds two booleans, and reports a boolean
   * result.
   */
  public abstract boolean updateMsgFlags(long paramLong1, String paramString, long paramLong2, boolean paramBoolean1, boolean paramBoolean2);

  public abstract boolean hasMsgInRange(String paramString, long paramLong1, long paramLong2);

  public abstract long getLastReadMsgId(String paramString, long paramLong);

  public abstract void deleteMsg(long paramLong1, long paramLong2);

  public abstract long getMaxMsgId(String paramString, long paramLong);

  public abstract MsgEntity findLatestMsgEntity(String paramString, long paramLong);
}
