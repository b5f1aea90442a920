package com.zego.zegoliveroom.entity;

/** Stand-in for the Zego live-room SDK's publish quality report (see ZegoLiveRoom). */
public class ZegoPublishStreamQuality {
    public int quality;
    public int rtt;
}
