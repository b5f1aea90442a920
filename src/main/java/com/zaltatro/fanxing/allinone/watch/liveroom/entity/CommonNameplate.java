package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** A nameplate of the sender; kugouId is the sender's, set when the line is shown. */
public class CommonNameplate {
    public int id;
    public String name;
    public String color;
    public long kugouId;
}
