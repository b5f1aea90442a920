package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** The room star's places in this week's gift-naming ranking, one per gift. */
public class GiftNamingRankInfo implements BaseEntity {
    public List<GiftNamingRankList> namingRankList;

    public static class GiftNamingRankList implements BaseEntity {
        public int giftId;
        public int rank;
        public long score;
    }
}
