package com.zaltatro.fanxing.allinone.watch.follow;

/** The user followed (follow true) or unfollowed a star from a list. */
public class FollowEvent {
    public long userId;
    public boolean follow;

    public FollowEvent(long userId, boolean follow) {
        this.userId = userId;
        this.follow = follow;
    }
}
