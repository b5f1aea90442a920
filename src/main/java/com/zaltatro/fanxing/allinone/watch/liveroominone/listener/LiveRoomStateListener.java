package com.zaltatro.fanxing.allinone.watch.liveroominone.listener;

/** Hears the room's stream and reset: mode 2 is the stream leaving the multi-mic stage. */
public interface LiveRoomStateListener {
    void onStreamModeChanged(int mode);

    void onRoomReset();
}
