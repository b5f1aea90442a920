package com.zaltatro.fanxing.allinone.watch.gift.service.event;

import com.zaltatro.fanxing.allinone.watch.gift.core.model.entity.GiftPayload;

/** A gift arrived in the room (consumed: a part already showed it as its own). */
public class GiftMessageEvent {
    private final GiftPayload payload;
    private boolean consumed;

    public GiftMessageEvent(GiftPayload payload) {
        this.payload = payload;
    }

    public GiftPayload getPayload() {
        return payload;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
