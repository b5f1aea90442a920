/*
 * Marker event with no fields; only its type is meaningful to subscribers.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

public class PartyRoomResetEvent {
}
