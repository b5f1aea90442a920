package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Static checks that decide which messages belong to the fx single chat.
 */
public class FxMsgFilter
{
  private static Set<String> fxChatTags = new HashSet();

  static
  {
    fxChatTags.add("fxchat");
  }

  /**
   * The entity must not be null. Returns true only when the tag is an fx tag, the message is valid
   * JSON with chatType 0, and isFxMsgTypeSupported rejects its fxMsgType. Unparseable JSON gives
   * false.
   */
  public static boolean isFxChatEntity(MsgEntity paramMsgEntity)
  {
    boolean bool1 = TextUtils.isEmpty(paramMsgEntity.tag);
    boolean bool2 = false;
    if ((!bool1) && (isFxChatTag(paramMsgEntity.tag)))
    {
      String str = paramMsgEntity.message;
      if (!TextUtils.isEmpty(str))
      {
        try
        {
          JSONObject localJSONObject = new JSONObject(str);
          int i = localJSONObject.optInt("chatType");
          if ((!isFxMsgTypeSupported(localJSONObject.optInt("fxMsgType"))) && (isSingleChatType(i)))
            bool2 = true;
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
    return bool2;
  }

  public static boolean isFxMessage(MsgEntityBaseForUI paramMsgEntityBaseForUI)
  {
    return (paramMsgEntityBaseForUI != null) && (isSingleChatType(paramMsgEntityBaseForUI.getFxChatType())) && (isSupportedMsgType(paramMsgEntityBaseForUI.getFxMsgType()));
  }

  public static boolean isFxSpecialMessage(MsgEntityBaseForUI paramMsgEntityBaseForUI)
  {
    return (paramMsgEntityBaseForUI != null) && (isSingleChatType(paramMsgEntityBaseForUI.getFxChatType())) && (isSpecialMsgType(paramMsgEntityBaseForUI.getFxMsgType()));
  }

  public static boolean isChatMsgValid(MsgEntityBaseForUI paramMsgEntityBaseForUI)
  {
    return isFxMessage(paramMsgEntityBaseForUI);
  }

  public static boolean isNoticeMsgValid(MsgEntityBaseForUI paramMsgEntityBaseForUI)
  {
    return isFxSpecialMessage(paramMsgEntityBaseForUI);
  }

  public static boolean isFxMsgTypeSupported(int paramInt)
  {
    // Types 5 and 7 count only while AdapterRegistry is enabled.
    return ((paramInt == 5) || (paramInt == 7)) && (AdapterRegistry.isEnabled());
  }

  public static boolean isFxChatTag(String paramString)
  {
    if (paramString == null)
      return false;
    // Only the text before the first colon is compared. Example: "fxchat:123" and "fxchat" match,
    // but "fxchat2" does not.
    if (paramString.contains(":"))
      paramString = paramString.split(":")[0];
    return fxChatTags.contains(paramString);
  }

  public static boolean isSupportedMsgType(int paramInt)
  {
    return (paramInt == 0) || (paramInt == 4) || (paramInt == 5) || (paramInt == 7) || (paramInt == -999999) || (paramInt == 8) || (paramInt == 13) || (paramInt == 1) || (paramInt == 2) || (paramInt == 10) || (paramInt == 11) || (paramInt == 8) || (paramInt == 15) || (paramInt == 16);
  }

  public static boolean isSingleChatType(int paramInt)
  {
    // Chat type 0 is the single chat. Every other value is rejected.
    return paramInt == 0;
  }

  public static boolean isSpecialMsgType(int paramInt)
  {
    return paramInt == 14;
  }
}
