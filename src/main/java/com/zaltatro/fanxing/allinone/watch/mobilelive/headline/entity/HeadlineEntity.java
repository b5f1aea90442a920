package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The room headline: who took it (sentName) for which star (getName), with what, worth coin; the
 * subclasses are its kinds.
 */
public class HeadlineEntity implements BaseEntity {
    public int type;
    public String sentName;
    public String getName;
    public String userAvatar;
    public String starAvatar;
    public int coin;
    public long roomId;
    public int roomType;
    public long starKugouId;
    public String giftName;
    public String mobileImg;
}
