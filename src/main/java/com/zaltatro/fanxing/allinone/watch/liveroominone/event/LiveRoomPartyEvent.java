package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A star's party room opened (status 1) or closed. */
public class LiveRoomPartyEvent {
    public long kugouId;
    public int roomId;
    public int status;
}
