/*
 * Focus event. The pageId constructor sets visible equal to focused, while the other constructor
 * takes visible separately and leaves pageId at 0.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.event;

public class TabFocusEvent {
    public final boolean focused;
    public final int pageId;
    public final boolean visible;

    public TabFocusEvent(boolean focused, int pageId) {
        this.focused = focused;
        this.pageId = pageId;
        this.visible = focused;
    }

    public TabFocusEvent(boolean focused, boolean visible) {
        this.focused = focused;
        this.pageId = 0;
        this.visible = visible;
    }
}
