/*
 * Static wrappers over Statistics.onEvent, plus a builder for a JSON payload describing one
 * message. Extra arguments go through String.valueOf, so a null extra is reported as the text
 * "null".
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;

public class MsgStatisticsHelper
{
  public static void onEvent(Context context, String eventId)
  {
    Statistics.onEvent(context, eventId);
  }

  public static void onEvent(Context context, String eventId, Object extra1, Object extra2)
  {
    Statistics.onEvent(context, eventId, String.valueOf(extra1), String.valueOf(extra2));
  }

  public static void onEvent(Context context, String eventId, Object extra)
  {
    Statistics.onEvent(context, eventId, String.valueOf(extra));
  }

  /**
   * Produces exactly the same string as buildMsgJson.
   */
  public static String buildEventData(long msgId, long targetKugouId, MsgEntityBaseForUI msg)
  {
    return buildMsgJson(msgId, targetKugouId, msg);
  }

  public static String buildMsgJson(long msgId, long targetKugouId, MsgEntityBaseForUI msg)
  {
    JsonObject json = new JsonObject();
    json.addProperty("msgId", Long.valueOf(msgId));
    json.addProperty("targetKugouId", Long.valueOf(targetKugouId));
    // Message fields are added only for a non-null msg. With null, the payload holds just msgId
    // and targetKugouId.
    if (msg != null)
    {
      json.addProperty("payMoney", Float.valueOf(msg.payMoney));
      json.addProperty("payStatus", Integer.valueOf(msg.payStatus));
      json.addProperty("errorCode", Integer.valueOf(msg.errorCode));
      json.addProperty("tag", msg.tag);
      json.addProperty("sendTips", msg.sendTips);
      json.addProperty("type", Integer.valueOf(msg.type));
      json.addProperty("tips", msg.tips);
      json.addProperty("isMatch", Integer.valueOf(msg.isMatch));
    }
    // Every double quote is prefixed with a backslash, so {"msgId":1} comes out as {\"msgId\":1}.
    return json.toString().replace("\"", "\\\"");
  }
}
