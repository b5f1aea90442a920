package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** A like tapped on a dynamic's row: a like-state change every list of it hears. */
public class DynamicsLikeEvent extends LikeStateEvent {

    public DynamicsLikeEvent(String dynamicId, String videoId, int isLike, int likeCnt) {
        super(dynamicId, videoId, isLike, likeCnt);
    }
}
