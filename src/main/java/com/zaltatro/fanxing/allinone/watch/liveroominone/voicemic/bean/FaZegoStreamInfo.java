package com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean;

/** A co-host's stream in the room. */
public class FaZegoStreamInfo {
    public String userID;
    public String streamID;
    public String userName;
    public String extraInfo;
}
