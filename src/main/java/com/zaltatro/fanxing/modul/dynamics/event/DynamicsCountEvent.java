package com.zaltatro.fanxing.modul.dynamics.event;

/** count interactions of the feed's banner were read. */
public class DynamicsCountEvent {
    public int count;

    public DynamicsCountEvent(int count) {
        this.count = count;
    }
}
