/*
 * Read-only pair of a room id and a text naming the source of the diversion into that room.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class DiversionToRoomEntity implements BaseEntity {
    private long roomId;
    private String diversionSource;

    public long getRoomId() {
        return roomId;
    }

    public String getDiversionSource() {
        return diversionSource;
    }
}
