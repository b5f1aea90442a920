package com.zaltatro.fanxing.allinone.watch.liveroom.event;

import com.zaltatro.fanxing.enterproxy.Source;

/** Asks for the red-packet rooms, from the given entry. */
public class RedPacketEvent {
    public final int type;
    public final Source source;

    public RedPacketEvent(int type, Source source) {
        this.type = type;
        this.source = source;
    }
}
