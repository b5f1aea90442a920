package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A star was followed (follow 1) or unfollowed from a room. */
public class LiveRoomFollowEvent {
    public long kugouId;
    public int follow;
}
