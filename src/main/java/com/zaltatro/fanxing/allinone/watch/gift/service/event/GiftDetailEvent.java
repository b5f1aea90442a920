package com.zaltatro.fanxing.allinone.watch.gift.service.event;

import com.zaltatro.fanxing.allinone.watch.gift.core.model.entity.GiftPayload;

/** A step of a gift's show in the room (type 1 ends it; 5 and 7 play it). */
public class GiftDetailEvent {
    private final int type;
    private final GiftPayload payload;

    public GiftDetailEvent(int type, GiftPayload payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public GiftPayload getPayload() {
        return payload;
    }
}
