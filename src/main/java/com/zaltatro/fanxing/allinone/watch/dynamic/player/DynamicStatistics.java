/*
 * Builds analytics events for feed items and sends them through Statistics.onEvent. Most overloads
 * turn an item into a comma-joined label of content type, private flag, list position or a blank
 * slot, and sometimes the top flag. They also build a content-id string whose comma side depends
 * on whether the content type is 4. Extra keys such as pgtype, clpoint, dur, highlighttype or
 * videoId go into a map that toJsonString renders with backslash-escaped quotes. Two small helpers
 * translate type codes into the source numbers sent in events.
 */
package com.zaltatro.fanxing.allinone.watch.dynamic.player;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DynamicStatistics {

    /**
     * Positional p1/p2 event; aid is added only when positive, and p3 carries the page type as
     * escaped JSON text from buildPageParams.
     */
    public static void onEvent(Context context, String eventId, long aid, String p1, String p2, int pgType) {
        HashMap params = new HashMap<>();
        if (aid > 0) {
            params.put("aid", String.valueOf(aid));
        }
        params.put("p1", p1);
        params.put("p2", p2);
        params.put("p3", buildPageParams(pgType));
        Statistics.onEvent(context, eventId, params);
    }

    /**
     * Label example: content type 3, not private, index 2, top true gives "3,false,2,true". With a
     * null entity and index 5 the label is " , ,5" and contentId stays empty.
     */
    public static void onEvent(Context context, String eventId, int index, DynamicsDetailEntity.DynamicsItem entity, int pgType) {
        String label = "";
        String contentId = "";
        Map params = new HashMap<>();
        params.put("pgtype", pgType + "");
        if (entity != null) {
            label = entity.contentType + "," + entity.isPrivate;
            // Index -1 means no list position; a blank slot keeps the field count the same either
            // way.
            if (index == -1) {
                label += ", ";
            } else {
                label += "," + index;
            }
            label += ("," + entity.isTop);
            // For type 4 the id goes after the comma (" ,123"); otherwise before it ("123, ").
            if (entity.contentType == 4) {
                contentId = " ," + entity.id;
            } else {
                contentId = entity.id + ", ";
            }
            if (entity.highDetail != null) {
                params.put("highlighttype", entity.highDetail.vlogEventType + "");
            }
        } else {
            if (index == -1) {
                label = " , " + ", ";
            } else {
                label = " , " + "," + index;
            }
        }
        Statistics.onEvent(context, eventId, label, contentId, toJsonString(params));
    }

    /**
     * Same event with no list position, sent as a blank slot.
     */
    public static void onEvent(Context context, String eventId, DynamicsDetailEntity.DynamicsItem entity, int pgType) {
        onEvent(context, eventId, -1, entity, pgType);
    }

    /**
     * Fixed label "3,false" with the given aid in the first id slot, matching the non-type-4
     * layout.
     */
    public static void onHotEvent(Context context, String eventId, String aid, int pgType) {
        String label = "";
        String contentId = "";
        Map params = new HashMap<>();
        params.put("pgtype", pgType + "");
        label = 3 + "," + false;
        contentId = aid + ", ";
        Statistics.onEvent(context, eventId, label, contentId, toJsonString(params));
    }

    /**
     * Same layout as the index overload but without the top flag, and with the click point added
     * to the params.
     */
    public static void onEvent(Context context, String eventId, int index, DynamicsDetailEntity.DynamicsItem entity, int pgType, int clpoint) {
        String label = "";
        String contentId = "";
        Map params = new HashMap<>();
        params.put("pgtype", pgType + "");
        params.put("clpoint", clpoint + "");
        if (entity != null) {
            label = entity.contentType + "," + entity.isPrivate;
            if (index == -1) {
                label += ", ";
            } else {
                label += "," + index;
            }
            if (entity.contentType == 4) {
                contentId = " ," + entity.id;
            } else {
                contentId = entity.id + ", ";
            }
            if (entity.highDetail != null) {
                params.put("highlighttype", entity.highDetail.vlogEventType + "");
            }
        } else {
            if (index == -1) {
                label = " , " + ", ";
            } else {
                label = " , " + "," + index;
            }
        }
        Statistics.onEvent(context, eventId, label, contentId, toJsonString(params));
    }

    /**
     * Watch-time event: duration goes under "dur", and videoId is added only for content type 3
     * items that carry a short video entity.
     */
    public static void reportVideoDuration(Context context, String eventId, int index, DynamicsDetailEntity.DynamicsItem entity, int pgType, long duration) {
        String label = "";
        String contentId = "";
        Map params = new HashMap<>();
        params.put("pgtype", pgType + "");
        params.put("dur", duration + "");
        if (entity != null) {
            label = entity.contentType + "," + entity.isPrivate;
            if (index == -1) {
                label += ", ";
            } else {
                label += "," + index;
            }
            if (entity.contentType == 4) {
                contentId = " ," + entity.id;
            } else {
                contentId = entity.id + ", ";
            }
            if (entity.highDetail != null) {
                params.put("highlighttype", entity.highDetail.vlogEventType + "");
            }
            if (entity.contentType == 3 && entity.shortVideoEntity != null) {
                params.put("videoId", entity.shortVideoEntity.id + "");
            }
        } else {
            if (index == -1) {
                label = " , " + ", ";
            } else {
                label = " , " + "," + index;
            }
        }
        Statistics.onEvent(context, eventId, label, contentId, toJsonString(params));
    }

    /**
     * Example: pgType 2 gives {\"pgtype\":\"2\"} with backslashes kept in the text.
     */
    private static String buildPageParams(int pgType) {
        Map params = new HashMap<>();
        params.put("pgtype", pgType + "");
        return toJsonString(params);
    }

    /**
     * Each entry becomes \"key\":\"value\", joined by commas. The last comma is removed before the
     * closing brace, and the order follows HashMap iteration. An empty or null map gives "{}".
     */
    private static String toJsonString(Map<String, String> params) {
        if (params == null || params.size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        try {
            Set<Map.Entry<String, String>> entrys = params.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append("\\\"").append(key).append("\\\":").append("\\\"").append(value).append("\\\",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.append("}").toString();
        } catch (Exception e) {

        }
        return sb.append("}").toString();
    }

    /**
     * Maps upload type to event source: 1→1, 2→3, 5→4, anything else→2. For example, type 5 is
     * sent as "4".
     */
    public static void reportUpSuccess(Context context, int type, String content) {
        int source;
        if (type == 1) {
            source = 1;
        } else if (type == 2) {
            source = 3;
        } else if (type == 5) {
            source = 4;
        } else {
            source = 2;
        }
        Statistics.onEvent(context, "fx_dynamics_up_success", String.valueOf(source), content);
    }

    /**
     * Maps a player source type to the page type used in stats: 1→1, 2→2, 9→6, else 3;
     * DynamicVideoPlayer uses it when reporting watch time.
     */
    public static int mapSourceType(int type) {
        if (type == 1) {
            return 1;
        } else if (type == 2) {
            return 2;
        } else if (type == 9) {
            return 6;
        }
        return 3;
    }
}
