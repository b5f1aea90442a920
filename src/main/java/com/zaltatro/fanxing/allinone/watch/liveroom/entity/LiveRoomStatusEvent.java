package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** A star's live status changed (1, 2 or 3: live). */
public class LiveRoomStatusEvent {
    public long kugouId;
    public int liveStatus;

    public LiveRoomStatusEvent(long kugouId, int liveStatus) {
        this.kugouId = kugouId;
        this.liveStatus = liveStatus;
    }
}
