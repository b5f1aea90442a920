package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** The room's star went offline (true) or came back. */
public class RoomInOfflineEvent {
    public final boolean offline;

    public RoomInOfflineEvent(boolean offline) {
        this.offline = offline;
    }

    @Override
    public String toString() {
        return "RoomInOfflineEvent{offline=" + offline + "}";
    }
}
