package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A star's live state changed (1, 2 or 3: live). */
public class LiveRoomStateEvent {
    public long kugouId;
    public int liveStatus;
}
