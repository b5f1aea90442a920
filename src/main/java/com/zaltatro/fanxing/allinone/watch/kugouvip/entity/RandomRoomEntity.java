/*
 * Holds a kugouId, a room id, a photo path and a live type. liveType 2 makes isMoBileLive true and
 * 1 makes isPcLive true; any other value makes both false.
 */
package com.zaltatro.fanxing.allinone.watch.kugouvip.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class RandomRoomEntity implements BaseEntity {
    public long kugouId;
    public long roomId;
    public String photoPath;
    public int liveType;

    public long getKugouId() {
        return kugouId;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public boolean isMoBileLive() {
        return liveType == 2;
    }

    public boolean isPcLive() {
        return liveType == 1;
    }
}
