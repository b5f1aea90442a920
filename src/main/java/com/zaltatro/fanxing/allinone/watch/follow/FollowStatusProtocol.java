package com.zaltatro.fanxing.allinone.watch.follow;

/** FollowProtocol under the name the party room's top bar uses. */
public class FollowStatusProtocol extends FollowProtocol {
    public FollowStatusProtocol() {
        super(null);
    }
}
