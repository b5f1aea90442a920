/*
 * Event carrying one public, mutable count set at construction.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

public class MicCountEvent {
    public int count;

    public MicCountEvent(int count) {
        this.count = count;
    }
}
