/*
 * Login-state event whose type is a code such as LOGIN, SWITCH, LOGOUT or FAST_LOGIN.
 */
package com.zaltatro.fanxing.allinone.common.user.event;

public class UserLoginEvent {
    public static final int LOGIN = 257;
    public static final int SWITCH = 258;
    public static final int LOGOUT = 260;
    public static final int FAST_LOGIN = 261;

    public final int type;
    public final int status;
    public final int what;
    public final int eventType;
    public final boolean isSwitch;

    public UserLoginEvent(int type) {
        this(type, false);
    }

    /**
     * status, what and eventType all hold the same value as type, so a reader sees one code under
     * any of the four names. The one-argument constructor sets isSwitch to false.
     */
    public UserLoginEvent(int type, boolean isSwitch) {
        this.type = type;
        this.status = type;
        this.what = type;
        this.eventType = type;
        this.isSwitch = isSwitch;
    }
}
