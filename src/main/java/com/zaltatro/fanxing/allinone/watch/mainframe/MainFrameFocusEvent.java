/*
 * An event that carries whether the main frame has focus.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe;

public class MainFrameFocusEvent {
    public final boolean hasFocus;

    public MainFrameFocusEvent(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
