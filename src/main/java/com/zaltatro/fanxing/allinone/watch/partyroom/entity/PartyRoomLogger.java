/*
 * Sends party-room log lines to CategoryLogger, always under the fixed category TEST_TAG plus the
 * caller's tag and message.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.log.CategoryLogger;

public class PartyRoomLogger {

    public static final String TEST_TAG = "party_room_a";

    public static void log(String tag, String msg) {
        CategoryLogger.log(TEST_TAG, tag, msg);
    }
}
