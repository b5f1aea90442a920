/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

public class PartyRoomNoticeEvent {
}
