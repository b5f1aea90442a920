/*
 * Event carrying one public, mutable integer status.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class LoginStatusEvent {
    public int status;

    public LoginStatusEvent(int status) {
        this.status = status;
    }
}
