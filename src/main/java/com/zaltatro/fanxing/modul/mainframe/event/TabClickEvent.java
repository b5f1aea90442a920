/*
 * Immutable event naming the clicked tab index and whether a click lock should be reset along with
 * it; both values are fixed at construction.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class TabClickEvent {
    private final int tabIndex;
    private final boolean resetClickLock;

    public TabClickEvent(int tabIndex, boolean resetClickLock) {
        this.tabIndex = tabIndex;
        this.resetClickLock = resetClickLock;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isResetClickLock() {
        return resetClickLock;
    }
}
