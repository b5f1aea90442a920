/*
 * Mutable event naming the tab switched to and whether the switch was automatic; SPECIAL_TAB_ID
 * fixes one tab id at 2.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class MainTabChangeEvent {
    public static final int SPECIAL_TAB_ID = 2;

    public int tabId;
    public boolean autoSwitch;

    public MainTabChangeEvent(int tabId, boolean autoSwitch) {
        this.tabId = tabId;
        this.autoSwitch = autoSwitch;
    }
}
