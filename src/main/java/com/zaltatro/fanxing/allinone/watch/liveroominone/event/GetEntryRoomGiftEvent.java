package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** The watch-to-earn gift was taken: it is in the gift warehouse now. */
public class GetEntryRoomGiftEvent {
}
