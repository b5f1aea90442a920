/*
 * Immutable pair of a type and a status, both fixed when it is constructed.
 */
package com.zaltatro.fanxing.allinone.watch.user.realname;

public class UserRealNameEvent {
    public final int type;
    public final int status;

    public UserRealNameEvent(int type, int status) {
        this.type = type;
        this.status = status;
    }
}
