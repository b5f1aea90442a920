/*
 * Immutable event carrying one type code; TYPE_SWITCH_TO_CODE_LOGIN is the only named one.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class LoginStateEvent {
    public static final int TYPE_SWITCH_TO_CODE_LOGIN = 1;

    private final int type;

    public LoginStateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
