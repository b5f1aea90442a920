package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The gift list of a room. */
public class GiftListInfo implements BaseEntity {
    /** A gift: id, name, price (coins). */
    public static class GiftList implements BaseEntity {
        public int id;
        public String name = "";
        public int price;
    }
}
