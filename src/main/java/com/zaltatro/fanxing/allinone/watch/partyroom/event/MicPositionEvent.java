/*
 * Event carrying one public, mutable seat position set at construction.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

public class MicPositionEvent {
    public int position;

    public MicPositionEvent(int position) {
        this.position = position;
    }
}
