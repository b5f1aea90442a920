package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** A dynamic to open from the feed: its id with its star's room. */
public class LiveRoomInfo {
    public String id;
    public long roomId;
    public long kugouId;
    public int source;
    public String extra;
}
