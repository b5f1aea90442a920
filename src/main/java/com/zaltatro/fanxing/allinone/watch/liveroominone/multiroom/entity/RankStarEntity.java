package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A star's place in a show's ranking (pkrank): name and tickets. */
public class RankStarEntity implements BaseEntity {
    public long kugouId;
    public String nickName = "";
    public long tickets;
}
