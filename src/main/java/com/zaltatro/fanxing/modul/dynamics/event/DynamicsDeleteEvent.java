package com.zaltatro.fanxing.modul.dynamics.event;

/** A dynamic's gift count changed (gifts were sent to it). */
public class DynamicsDeleteEvent {
    public String dynamicId;
    public int giftCnt;

    public DynamicsDeleteEvent(String dynamicId, int giftCnt) {
        this.dynamicId = dynamicId;
        this.giftCnt = giftCnt;
    }
}
