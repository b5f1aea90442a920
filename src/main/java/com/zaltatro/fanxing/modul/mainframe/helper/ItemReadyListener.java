/*
 * Contract for a component that reports whether it is ready and receives a selected MenuEntry.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public interface ItemReadyListener {
    boolean isReady();
    void onItemSelected(MenuEntry menu);
}
