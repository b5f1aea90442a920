/*
 * Event asking for a switch to the given tab id; TopBarFollowHelper posts it on the default
 * EventBus.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class MainTabSwitchEvent {
    public int tabId;

    public MainTabSwitchEvent(int tabId) {
        this.tabId = tabId;
    }
}
