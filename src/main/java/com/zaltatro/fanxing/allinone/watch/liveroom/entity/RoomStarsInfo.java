/*
 * Takes a snapshot of the room id and the star's user and kugou ids from LiveRoomConfig at call
 * time; the fields are final, so a later room switch does not change an object already made.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

/** The current room and its star. */
public class RoomStarsInfo {
    public final int roomId;
    public final long starUserId;
    public final long starKugouId;

    private RoomStarsInfo(int roomId, long starUserId, long starKugouId) {
        this.roomId = roomId;
        this.starUserId = starUserId;
        this.starKugouId = starKugouId;
    }

    public static RoomStarsInfo getCurrentRoomStarsInfo() {
        return new RoomStarsInfo(LiveRoomConfig.getRoomId(), LiveRoomConfig.getStarUserId(), LiveRoomConfig.getStarKugouId());
    }
}
