package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** The like state of a dynamic (dynamicId) or short video (videoId) is now isLike with likeCnt likes. */
public class LikeStateEvent {
    public String dynamicId;
    public String videoId;
    public int isLike;
    public int likeCnt;

    public LikeStateEvent(String dynamicId, String videoId, int isLike, int likeCnt) {
        this.dynamicId = dynamicId;
        this.videoId = videoId;
        this.isLike = isLike;
        this.likeCnt = likeCnt;
    }
}
