/*
 * Immutable event with an open type and a parameter string, both fixed at construction. It does
 * not parse params, so their format is left to the receiver.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class OpenMiniProgramEvent {
    private final String openType;
    private final String params;

    public OpenMiniProgramEvent(String openType, String params) {
        this.openType = openType;
        this.params = params;
    }

    public String getOpenType() {
        return openType;
    }

    public String getParams() {
        return params;
    }
}
