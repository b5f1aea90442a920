/*
 * A listener that is told the new toggle state and whether a toast should be shown.
 */
package com.zaltatro.fanxing.modul.msgcenter.callback;

public interface ToggleStateListener {
    void onToggleChanged(boolean toggleState, boolean needShowToast);
}
