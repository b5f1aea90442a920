package com.zaltatro.fanxing.allinone.watch.partyroom.event;

/** The party room's name or notice was changed. */
public class PartyRoomInfoChangedEvent {
}
