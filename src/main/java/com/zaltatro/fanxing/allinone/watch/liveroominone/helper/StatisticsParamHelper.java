/*
 * Builds the statistics string for a room event from the shared room state and the two ids passed
 * in.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.statistics.StatisticsParams;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/** The room parameters a room event carries. */
public class StatisticsParamHelper {

    /**
     * Room id and star are read from LiveRoomConfig when called, so they follow the current room;
     * accountId is sent under "kugouId".
     */
    public static String buildParams(long userId, long accountId) {
        return StatisticsParams.create().put("roomId", LiveRoomConfig.getRoomId()).put("starKugouId", LiveRoomConfig.getStarKugouId())
                .put("userId", userId).put("kugouId", accountId).build();
    }
}
