/*
 * Records room-entry and room-exit analytics events and remembers recently seen rooms.
 * reportEnterRoom writes the shared static fields channelPrefix, position, enterType and
 * enterTime, and reportQuitRoom reads them back. A quit report therefore describes whichever entry
 * was reported last, and a quit reported before any entry sends no p2 and no p3. cacheRoom and
 * isRoomCached share a bounded queue of keys made by appending the source page to the room id.
 */
package com.zaltatro.fanxing.liveroom.helper;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class RoomEnterTracker {

    // 入口
    public static String channelPrefix = "";

    // 位置
    public static int position = 0;

    // 进入类型
    public static String enterType = "";

    /**
     * Epoch milliseconds of the last entry report; zero means no entry has been reported yet,
     * which makes reportQuitRoom leave out the stay duration.
     */
    public static long enterTime = 0;

    /**
     * Keys in insertion order with the oldest at the head, capped at 10 by cacheRoom; room 123
     * with page "home" is stored as "123home".
     */
    private static Deque<String> recentRooms = new LinkedList<>();

    public static void cacheRoom(long roomId, String sourcePage) {
        DebugLog.debug("wdw", "缓存房间ID = " + roomId);
        // Once 10 keys are held, the oldest is polled before adding, so the queue never grows past
        // 10; duplicates are not removed, so caching the same room twice uses two slots.
        if (recentRooms.size() < 10) {
            recentRooms.add(roomId + sourcePage);
        } else {
            recentRooms.poll();
            recentRooms.add(roomId + sourcePage);
        }
    }

    public static boolean isRoomCached(long roomId, String sourcePage) {
        // Linear scan over at most 10 keys, matching the same roomId-plus-page concatenation that
        // cacheRoom stores.
        if (recentRooms.contains(roomId + sourcePage)) {
            DebugLog.debug("wdw", "已经包含roomId = " + roomId);
            return true;
        } else {
            DebugLog.debug("wdw", "不包含roomId = " + roomId);
            return false;
        }
    }

    /**
     * 点击进房数据
     */
    public static void reportEnterRoom(Context context, String roomId, String aid, int currentPosition, boolean isFromSmallWindow, boolean isFromRecommendPage, boolean isFromSlideShows, boolean isFromListItem) {
        if (isFromSmallWindow) {
            channelPrefix = "recom_";
        } else {
            channelPrefix = "tingtab_";
        }

        // position changes only for recommend-page entries; otherwise the previous value is
        // reused, so a stored 3 followed by a list click reports p1 "tingtab_3".
        if (isFromRecommendPage) {
            position = currentPosition;
        }

        Map<String, String> param = new HashMap<>();
        param.put("rid", roomId);
        param.put("aid", aid);
        param.put("p1", channelPrefix + position);

        // The first true flag wins in the order recommend, slide, list; if none is set, p2 is
        // omitted and enterType keeps its previous value.
        if (isFromRecommendPage) {
            param.put("p2", "entrance");
            enterType = "entrance";
        } else if (isFromSlideShows) {
            param.put("p2", "slide");
            enterType = "slide";
        } else if (isFromListItem) {
            param.put("p2", "click");
            enterType = "click";
        }

        enterTime = System.currentTimeMillis();

        DebugLog.debug("wdw", "点击进房事件..entrance入口 = " + channelPrefix + ",当前进房类型 = " + enterType + "position = " + position);
        Statistics.onEvent(context, "fx_guess_you_like_enterroom", param);
    }

    public static void reportQuitRoom(Context context, String roomId, String aid, int currentPosition) {
        Map<String, String> param = new HashMap<>();

        param.put("rid", roomId);
        param.put("aid", aid);
        param.put("p1", channelPrefix + position);
        // p3 is the stay in milliseconds, e.g. an entry at 1000 and a quit at 61000 give "60000".
        if (enterTime != 0) {
            param.put("p3", "" + (System.currentTimeMillis() - enterTime));
        }
        // Only the three values set by reportEnterRoom produce p2; the initial empty enterType
        // leaves p2 out.
        if ("entrance".equals(enterType)) {
            param.put("p2", "entrance");
        } else if ("slide".equals(enterType)) {
            param.put("p2", "slide");
        } else if ("click".equals(enterType)) {
            param.put("p2", "click");
        }
        DebugLog.debug("wdw", "退房事件上报。。进房类型 = " + enterType + ",停留时间 = " + (System.currentTimeMillis() - enterTime) + "进房类型 = " + channelPrefix + "position = " + position);
        Statistics.onEvent(context, "fx_guess_you_like_quitroom", param);
    }
}
