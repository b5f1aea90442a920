package com.zaltatro.fanxing.modul.dynamics.event;

/** The feed of the given type (0: every feed) should load again. */
public class DynamicsRefreshEvent {
    public int type;

    public DynamicsRefreshEvent(int type) {
        this.type = type;
    }
}
