/*
 * The parsed room-list reply: a disabled flag, the polling interval in seconds, the guide-brain
 * details and the room list. Fields missing from the reply stay false, 0 or null, so callers must
 * check getBrains and getInfo for null.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class GuideBrainRoomListEntity implements BaseEntity {
    public boolean disabled;
    public int intervalSecond;
    public GuideBrainInfoEntity brains;
    public List<GuideBrainRoomEntity> info;

    public boolean isDisabled() {
        return disabled;
    }

    public int getIntervalSecond() {
        return intervalSecond;
    }

    public GuideBrainInfoEntity getBrains() {
        return brains;
    }

    public List<GuideBrainRoomEntity> getInfo() {
        return info;
    }
}
