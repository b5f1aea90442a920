/*
 * Immutable event for a change in follow state.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

/** A follow state changed: followState 1 is followed, 0 not. */
public class FollowStateEvent {
    public final FollowInfo followInfo;
    public final long userId;
    public final int followState;

    public FollowStateEvent(int followState, long userId) {
        // followInfo repeats the same id and state in a nested object, for subscribers that read
        // it instead of the top-level fields.
        this.followInfo = new FollowInfo(userId, followState);
        this.userId = userId;
        this.followState = followState;
    }

    public static class FollowInfo {
        public final long userId;
        public final int followState;

        FollowInfo(long userId, int followState) {
            this.userId = userId;
            this.followState = followState;
        }
    }
}
