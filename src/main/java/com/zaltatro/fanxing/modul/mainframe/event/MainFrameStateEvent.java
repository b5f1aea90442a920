/*
 * Event carrying one int state; the field is public and not final, so a receiver can change it.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class MainFrameStateEvent {
    public int state;

    public MainFrameStateEvent(int state) {
        this.state = state;
    }
}
