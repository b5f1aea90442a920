package com.zaltatro.fanxing.allinone.watch.gift.service.common.entity;

/** A gift sent in the room: who sent it and its price in coins. */
public class GiftDO {
    public long fromId;
    public long price;
}
