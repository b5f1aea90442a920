package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/** A da-call text for gifts of minCoin <= price < maxCoin (a negative maxCoin: no top). */
public class GiftDaCallEntity {
    private int minCoin;
    private int maxCoin;
    private String value;

    public int getMinCoin() {
        return minCoin;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public String getValue() {
        return value;
    }
}
