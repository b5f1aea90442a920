package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;

/** Asks the room's gift sender for the headline gift: giftId (315) times num, to target (null: the star). */
public class HeadlineEvent {
    public final int giftId;
    public final int num;
    public final int headlineType;
    public final GiftTarget target;

    public HeadlineEvent(int giftId, int num, int headlineType, GiftTarget target) {
        this.giftId = giftId;
        this.num = num;
        this.headlineType = headlineType;
        this.target = target;
    }
}
