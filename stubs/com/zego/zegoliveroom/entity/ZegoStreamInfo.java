package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego live-room SDK's stream entry (see ZegoLiveRoom). */
public class ZegoStreamInfo {
    public String userID;
    public String userName;
    public String streamID;
    public String extraInfo;
}
