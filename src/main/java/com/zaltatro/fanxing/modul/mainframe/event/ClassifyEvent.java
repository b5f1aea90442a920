/*
 * Immutable event carrying one count, fixed when it is constructed and read through getCount.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class ClassifyEvent {
    private final int count;

    public ClassifyEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
