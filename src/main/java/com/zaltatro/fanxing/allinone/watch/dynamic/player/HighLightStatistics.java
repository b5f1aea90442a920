/*
 * Sends highlight analytics events through Statistics.onEvent. p1 is "vlogEventType,0", or ",0"
 * when there is no highlight detail; p2 is "id, content"; both stay empty for a null entity. Page
 * params are either the page type alone or the page type plus a click point, written as JSON with
 * backslash-escaped quotes.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.player;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightDetailEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HighLightStatistics {

    /**
     * Passes both positional values through unchanged, with only the page type as params.
     */
    public static void reportHighLight(Context c, String name, String p1entity, String p2faid, int pgType) {
        Statistics.onEvent(c, name, p1entity, p2faid, buildPageParams(pgType));
    }

    /**
     * Example: vlogEventType 2, id 55, content "x" give p1 "2,0" and p2 "55, x".
     */
    public static void onEvent(Context context, String eventID, HighLightDetailEntity.DetailEntity entity, String content, int pgType) {
        String p1 = "";
        String p2 = "";
        if (entity != null) {
            if (entity.highDetail != null) {
                p1 = "" + entity.highDetail.vlogEventType;
            }
            p1 += ",0";
            p2 = entity.id + ", " + content;
        }
        Statistics.onEvent(context, eventID, p1, p2, buildPageParams(pgType));
    }

    /**
     * Same p1/p2 layout, with the click point added next to the page type.
     */
    public static void onEvent(Context context, String eventID, HighLightDetailEntity.DetailEntity entity, String content, int pgType, int clpoint) {
        String p1 = "";
        String p2 = "";
        if (entity != null) {
            if (entity.highDetail != null) {
                p1 = "" + entity.highDetail.vlogEventType;
            }
            p1 += ",0";
            p2 = entity.id + ", " + content;
        }

        Map params = new HashMap<>();
        params.put("pgtype", pgType + "");
        params.put("clpoint", clpoint + "");
        Statistics.onEvent(context, eventID, p1, p2, toJsonString(params));
    }

    /**
     * Example: pgType 3 gives {\"pgtype\":\"3\"}.
     */
    private static String buildPageParams(int pgType) {
        return "{\\\"pgtype\\\":\\\"" + pgType + "\\\"}";
    }

    /**
     * Same escaped format as the page-type string. The trailing comma is removed before the
     * closing brace, and entry order follows HashMap iteration.
     */
    private static String toJsonString(Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append("\\\"").append(key).append("\\\":").append("\\\"").append(value).append("\\\",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }
}
