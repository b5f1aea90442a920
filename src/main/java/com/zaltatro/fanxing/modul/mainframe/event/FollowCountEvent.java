/*
 * Immutable event pairing a follow count with a show flag. Both are fixed at construction, so each
 * change needs a new event.
 */
package com.zaltatro.fanxing.modul.mainframe.event;

public class FollowCountEvent {
    private final int followCount;
    private final boolean show;

    public FollowCountEvent(int followCount, boolean show) {
        this.followCount = followCount;
        this.show = show;
    }

    public int getFollowCount() {
        return followCount;
    }

    public boolean isShow() {
        return show;
    }
}
