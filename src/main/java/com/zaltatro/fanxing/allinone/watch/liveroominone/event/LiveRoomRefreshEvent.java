package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** The live states shown in a feed are stale. */
public class LiveRoomRefreshEvent {
}
