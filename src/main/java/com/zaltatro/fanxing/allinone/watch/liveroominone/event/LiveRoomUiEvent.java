package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** Asks the live room's screen for a UI action (type); 11 opens the gift panel at giftId. */
public class LiveRoomUiEvent {
    public final Object data;
    public final int type;
    public int giftId;

    public LiveRoomUiEvent(Object data, int type) {
        this.data = data;
        this.type = type;
    }
}
