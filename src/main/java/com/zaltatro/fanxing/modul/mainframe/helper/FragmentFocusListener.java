/*
 * Focus callback for tab pages: by default onFocusChanged forwards to onTabFocusChanged, and
 * onWindowFocus does nothing unless overridden.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public interface FragmentFocusListener {
    void onTabFocusChanged(boolean focused);

    default void onFocusChanged(boolean focused) {
        onTabFocusChanged(focused);
    }

    default void onWindowFocus(boolean hasFocus) {
    }
}
