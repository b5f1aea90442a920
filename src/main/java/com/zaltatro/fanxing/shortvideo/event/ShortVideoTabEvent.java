/*
 * Event carrying a tab index chosen by the sender; the index cannot change after construction.
 */
package com.zaltatro.fanxing.shortvideo.event;

public class ShortVideoTabEvent {
    public final int tab;

    public ShortVideoTabEvent(int tab) {
        this.tab = tab;
    }
}
