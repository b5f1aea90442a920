package com.zaltatro.fanxing.allinone.common.user.event;

/** The user's gender is known: 1 male, 2 female, 0 none set. */
public class GenderChangedEvent {
    public final int gender;

    public GenderChangedEvent(int gender) {
        this.gender = gender;
    }
}
