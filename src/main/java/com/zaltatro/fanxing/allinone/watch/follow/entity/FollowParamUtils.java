/*
 * Reads the current room from LiveRoomConfig to build a follow's report fields.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the report fields of a follow made in a room. */
public class FollowParamUtils {
    public static String getRoomRecomJson() {
        // Produces an object with the room id and the star's id, e.g.
        // {"roomId":…,"starKugouId":…}; a JSONException yields an empty string.
        JSONObject json = new JSONObject();
        try {
            json.put("roomId", LiveRoomConfig.getRoomId());
            json.put("starKugouId", LiveRoomConfig.getStarKugouId());
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    public static String getBiP3(FollowParamP3Extend extend) {
        // Returns the room's statistics parameter as it stands.
        return LiveRoomConfig.getStatisticsParam();
    }
}
