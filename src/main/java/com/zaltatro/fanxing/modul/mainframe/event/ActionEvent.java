/*
 * Immutable event carrying one action string, fixed when it is constructed.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class ActionEvent {
    private final String action;

    public ActionEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
