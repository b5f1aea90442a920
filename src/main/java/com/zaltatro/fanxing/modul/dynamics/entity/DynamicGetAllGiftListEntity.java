package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** The gifts a dynamic's star can be given. */
public class DynamicGetAllGiftListEntity implements BaseEntity {
    public List<GiftEntity> gifts;

    public static class GiftEntity implements BaseEntity {
        public int giftId;
        public String giftName;
        /** In star coins. */
        public int giftPrice;
        public String giftMobileImage;
    }
}
