/*
 * Event carrying one count, fixed when the event is built.
 */
package com.zaltatro.fanxing.allinone.common.user.event;

public class UserUpdateEvent {
    public final int count;

    public UserUpdateEvent(int count) {
        this.count = count;
    }
}
