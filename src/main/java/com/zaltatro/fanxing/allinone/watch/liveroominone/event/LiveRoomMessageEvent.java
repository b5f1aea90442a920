package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** New interactions for the follow feed's message entry. */
public class LiveRoomMessageEvent {
    public int count;
}
