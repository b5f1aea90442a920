package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** An event or ceremony plate of the sender; kugouId is the sender's, set when the line is shown. */
public class CommonPlateVo {
    public int id;
    public String name;
    public String showTitle;
    public String color;
    public String kugouId;
}
