package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A gift named after a user this week (week-star gift naming). */
public class GiftNamingInfoEntity implements BaseEntity {
    public int giftId;
    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
}
