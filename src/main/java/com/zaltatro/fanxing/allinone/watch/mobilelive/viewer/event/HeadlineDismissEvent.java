package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.event;

/** The headline popup of the room went away. */
public class HeadlineDismissEvent {
}
