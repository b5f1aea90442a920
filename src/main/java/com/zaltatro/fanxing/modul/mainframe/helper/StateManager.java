/*
 * Process-wide singleton holding shared UI state in public mutable fields: an index starting at -1
 * and whether the mobile tab is selected.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

public class StateManager {

    private static class StateManagerHolder {
        private static final StateManager INSTANCE = new StateManager();
    }

    private StateManager() {

    }

    public static StateManager getInstance() {
        return StateManagerHolder.INSTANCE;
    }

    public int index = -1;

    public boolean mobileTabSelected;

    public void setMobileTabSelected(boolean selected) {
        mobileTabSelected = selected;
    }

}
