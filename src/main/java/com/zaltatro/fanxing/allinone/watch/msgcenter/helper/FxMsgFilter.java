/*
 * Classifies chat messages by tag, chat type and fxMsgType code. isFxChatEntity parses a raw
 * MsgEntity's JSON body, while isFxMessage and isFxSpecialMessage read UI entities through their
 * getters. Every path requires chat type 0 via isSingleChatType. The tag set is filled by the
 * static block before any method can read it.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class FxMsgFilter
{
  /**
   * Accepted tag prefixes. isFxChatTag compares only the part of a tag before the first colon
   * against this set.
   */
  private static Set<String> fxChatTags = new HashSet();

  static
  {
    fxChatTags.add("fxchat");
  }

  /**
   * Returns true only when the tag matches, the body parses as JSON, chatType is 0 and
   * isFxMsgTypeSupported is false. optInt yields 0 for missing keys, so a body of {} passes:
   * chatType 0 counts as single chat, and fxMsgType 0 is neither 5 nor 7. A parse failure is
   * printed and gives false. msg itself must not be null.
   */
  public static boolean isFxChatEntity(MsgEntity msg)
  {
    boolean tagEmpty = TextUtils.isEmpty(msg.tag);
    boolean fxChat = false;
    if ((!tagEmpty) && (isFxChatTag(msg.tag)))
    {
      String message = msg.message;
      if (!TextUtils.isEmpty(message))
      {
        try
        {
          JSONObject json = new JSONObject(message);
          int chatType = json.optInt("chatType");
          if ((!isFxMsgTypeSupported(json.optInt("fxMsgType"))) && (isSingleChatType(chatType)))
            fxChat = true;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return fxChat;
  }

  public static boolean isFxMessage(MsgEntityBaseForUI msg)
  {
    return (msg != null) && (isSingleChatType(msg.getFxChatType())) && (isSupportedMsgType(msg.getFxMsgType()));
  }

  public static boolean isFxSpecialMessage(MsgEntityBaseForUI msg)
  {
    return (msg != null) && (isSingleChatType(msg.getFxChatType())) && (isSpecialMsgType(msg.getFxMsgType()));
  }

  public static boolean isChatMsgValid(MsgEntityBaseForUI msg)
  {
    return isFxMessage(msg);
  }

  public static boolean isNoticeMsgValid(MsgEntityBaseForUI msg)
  {
    return isFxSpecialMessage(msg);
  }

  public static boolean isFxMsgTypeSupported(int fxMsgType)
  {
    // The result also depends on AdapterRegistry.isEnabled(). While that is false, no type counts
    // as supported, not even 5 or 7.
    return ((fxMsgType == 5) || (fxMsgType == 7)) && (AdapterRegistry.isEnabled());
  }

  public static boolean isFxChatTag(String tag)
  {
    if (tag == null)
      return false;
    // Example: "fxchat:42" reduces to "fxchat" and matches, while "x:fxchat" reduces to "x" and
    // does not.
    if (tag.contains(":"))
      tag = tag.split(":")[0];
    return fxChatTags.contains(tag);
  }

  public static boolean isSupportedMsgType(int fxMsgType)
  {
    return (fxMsgType == 0) || (fxMsgType == 4) || (fxMsgType == 5) || (fxMsgType == 7) || (fxMsgType == -999999) || (fxMsgType == 8) || (fxMsgType == 13) || (fxMsgType == 1) || (fxMsgType == 2) || (fxMsgType == 10) || (fxMsgType == 11) || (fxMsgType == 8) || (fxMsgType == 15) || (fxMsgType == 16);
  }

  public static boolean isSingleChatType(int chatType)
  {
    return chatType == 0;
  }

  public static boolean isSpecialMsgType(int fxMsgType)
  {
    return fxMsgType == 14;
  }
}
