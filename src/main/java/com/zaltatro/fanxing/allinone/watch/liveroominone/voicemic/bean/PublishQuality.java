package com.zaltatro.fanxing.allinone.watch.liveroominone.voicemic.bean;

/** The quality of the star's stream (0 best .. 3 bad) and its round trip in ms. */
public class PublishQuality {
    public int quality;
    public int rtt;
}
