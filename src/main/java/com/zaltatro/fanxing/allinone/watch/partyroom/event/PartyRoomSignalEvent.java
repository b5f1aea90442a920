/*
 * Marker event with no fields; its type alone signals subscribers.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

public class PartyRoomSignalEvent {
}
