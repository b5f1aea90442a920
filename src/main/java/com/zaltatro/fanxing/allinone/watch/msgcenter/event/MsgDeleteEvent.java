/*
 * Immutable event carrying a single tag string.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class MsgDeleteEvent {
    public final String tag;

    public MsgDeleteEvent(String tag) {
        this.tag = tag;
    }
}
