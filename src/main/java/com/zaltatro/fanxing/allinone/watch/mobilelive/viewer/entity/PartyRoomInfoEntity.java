/*
 * Read-only holder of a party room's id, name and notice, exposed through getters only.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A party room's name and notice (getPartyRoomInfo). */
public class PartyRoomInfoEntity implements BaseEntity {
    private int roomId;
    /**
     * Name and notice start as empty strings, so a reader gets "" rather than null when nothing
     * set them.
     */
    private String roomName = "";
    private String roomNotice = "";

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomNotice() {
        return roomNotice;
    }
}
