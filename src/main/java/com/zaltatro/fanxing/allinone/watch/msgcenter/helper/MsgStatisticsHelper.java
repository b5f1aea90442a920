package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

public class MsgStatisticsHelper
{
  public static void onEvent(Context paramContext, String paramString)
  {
    Statistics.onEvent(paramContext, paramString);
  }

  /**
   * Both extra values go through String.valueOf, so a null becomes the text "null" instead of
   * throwing.
   */
  public static void onEvent(Context paramContext, String paramString, Object paramObject1, Object paramObject2)
  {
    Statistics.onEvent(paramContext, paramString, String.valueOf(paramObject1), String.valueOf(paramObject2));
  }

  public static void onEvent(Context paramContext, String paramString, Object paramObject)
  {
    Statistics.onEvent(paramContext, paramString, String.valueOf(paramObject));
  }

  public static String buildEventData(long paramLong1, long paramLong2, MsgEntityBaseForUI paramMsgEntityBaseForUI)
  {
    return buildMsgJson(paramLong1, paramLong2, paramMsgEntityBaseForUI);
  }

  public static String buildMsgJson(long paramLong1, long paramLong2, MsgEntityBaseForUI paramMsgEntityBaseForUI)
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.addProperty("msgId", Long.valueOf(paramLong1));
    localJsonObject.addProperty("targetKugouId", Long.valueOf(paramLong2));
    // A null entity still yields JSON holding only msgId and targetKugouId.
    if (paramMsgEntityBaseForUI != null)
    {
      localJsonObject.addProperty("payMoney", Float.valueOf(paramMsgEntityBaseForUI.payMoney));
      localJsonObject.addProperty("payStatus", Integer.valueOf(paramMsgEntityBaseForUI.payStatus));
      localJsonObject.addProperty("errorCode", Integer.valueOf(paramMsgEntityBaseForUI.errorCode));
      localJsonObject.addProperty("tag", paramMsgEntityBaseForUI.tag);
      localJsonObject.addProperty("sendTips", paramMsgEntityBaseForUI.sendTips);
      localJsonObject.addProperty("type", Integer.valueOf(paramMsgEntityBaseForUI.type));
      localJsonObject.addProperty("tips", paramMsgEntityBaseForUI.tips);
      localJsonObject.addProperty("isMatch", Integer.valueOf(paramMsgEntityBaseForUI.isMatch));
    }
    // Double quotes are escaped after serialization so the JSON can be embedded in another quoted
    // string. Example: {"a":1} becomes {\"a\":1}.
    return localJsonObject.toString().replace("\"", "\\\"");
  }
}
