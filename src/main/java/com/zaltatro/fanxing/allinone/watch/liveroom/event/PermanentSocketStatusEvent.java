/*
 * An immutable event telling whether the permanent socket is now connected.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.event;

public class PermanentSocketStatusEvent {
    public final boolean connected;

    public PermanentSocketStatusEvent(boolean connected) {
        this.connected = connected;
    }
}
