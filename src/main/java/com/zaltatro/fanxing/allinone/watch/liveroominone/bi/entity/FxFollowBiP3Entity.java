package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

/** The followed user of a follow's p3 report field. */
public class FxFollowBiP3Entity {
    public final long userId;

    public FxFollowBiP3Entity(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return String.valueOf(userId);
    }
}
