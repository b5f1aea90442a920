package com.zaltatro.fanxing.allinone.watch.gift.core.model.entity;

import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;

/** A gift message's content: its kind (0 normal, 1 combo, ...) and the gift. */
public class GiftPayload {
    private final int type;
    private final GiftDO giftDO;

    public GiftPayload(int type, GiftDO giftDO) {
        this.type = type;
        this.giftDO = giftDO;
    }

    public int getType() {
        return type;
    }

    public GiftDO getGiftDO() {
        return giftDO;
    }
}
