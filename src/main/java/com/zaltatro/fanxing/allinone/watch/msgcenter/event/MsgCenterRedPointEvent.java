/*
 * Event with no data; being posted is the whole signal.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class MsgCenterRedPointEvent {
}
