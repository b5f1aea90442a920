package com.zaltatro.fanxing.allinone.watch.liveroominone.event;

/** A fly screen was sent. */
public class FlyScreenSentEvent {
}
