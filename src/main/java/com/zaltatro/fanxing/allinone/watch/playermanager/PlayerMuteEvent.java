package com.zaltatro.fanxing.allinone.watch.playermanager;

/** A request to the room's players: action 1 mutes, any other unmutes. */
public class PlayerMuteEvent {
    public final int action;

    public PlayerMuteEvent(int action) {
        this.action = action;
    }
}
