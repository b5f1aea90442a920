/*
 * Provides static helpers that send statistics events through Statistics.onEvent with the
 * application context. The helpers either forward up to three extension strings, filling unused
 * slots with empty strings, or build a StatisticsParams map for task-price and red-packet reports.
 * The map serializer escapes quotes in its JSON output before sending it.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.statistics;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsParams;
import com.zaltatro.fanxing.allinone.json.JsonParser;

import java.util.HashMap;

public class TaskStatistics {

   public static void onEvent(String eventId, HashMap<?, ?> extraData) {
      // If serialization throws, the empty default is kept and the event is still sent without
      // extra data.
      String extJson = "";

      try {
         // Quotes are escaped so the JSON can be embedded as a string value
         extJson = JsonParser.toJson(extraData).replace("\"", "\\\"");
      } catch (Exception e) {
         ;
      }

      Statistics.onEvent(AppConfig.getContext(), eventId, extJson, "", "");
   }

   public static void onEvent(String eventId, String ext) {
      Statistics.onEvent(AppConfig.getContext(), eventId, ext, "", "");
   }

   public static void onEvent(String eventId, String ext1, String ext2, String ext3) {
      Statistics.onEvent(AppConfig.getContext(), eventId, ext1, ext2, ext3);
   }

   public static void reportTaskPrice(String eventId, String taskId, int price) {
      StatisticsParams hashMap = StatisticsParams.create()
            .put("taskid", taskId);
      // The price key is added only for positive prices; 0 or a negative price leaves only taskid.
      if (price > 0) {
         hashMap.put("price", Integer.valueOf(price));
      }

      Statistics.onEvent(AppConfig.getContext(), eventId, hashMap.build());
   }

   public static void reportRedPacket(String eventId, boolean isMain, long id, String ext1, int redType, int day) {
      StatisticsParams hashMap = StatisticsParams.create()
            .put("source", Integer.valueOf(!isMain ? 1 : 0)).put("taskid", Long.valueOf(id))
            .put("price", ext1)
            .put("type", Integer.valueOf(redType))
            .put("day", Integer.valueOf(day));
      Statistics.onEvent(AppConfig.getContext(), eventId, hashMap.build());
   }
}
