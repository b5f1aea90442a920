/*
 * Immutable event telling whether the user is now logged in (true) or logged out.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class LoginStateEvent {
    public final boolean login;

    public LoginStateEvent(boolean login) {
        this.login = login;
    }
}
