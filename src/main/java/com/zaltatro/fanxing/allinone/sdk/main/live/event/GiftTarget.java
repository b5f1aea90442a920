package com.zaltatro.fanxing.allinone.sdk.main.live.event;

/** Whom the gift panel sends to: the user, and whether that is someone other than the room's star. */
public class GiftTarget {
    public final long userId;
    public final long kugouId;
    public final String nickName;
    public final String logoUrl;
    public boolean isSendToOthers;

    public GiftTarget(long userId, long kugouId, String nickName, String logoUrl) {
        this.userId = userId;
        this.kugouId = kugouId;
        this.nickName = nickName;
        this.logoUrl = logoUrl;
    }
}
