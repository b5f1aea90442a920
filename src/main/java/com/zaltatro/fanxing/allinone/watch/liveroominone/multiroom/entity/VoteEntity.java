package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A vote count of a stage star (socket 304106). */
public class VoteEntity implements BaseEntity {
    public long kugouId;
    public long votes;
}
