package com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A star on the multi-mic stage: ids, room and mic number. */
public class MicStarBaseInfo implements BaseEntity {
    public long kugouId;
    public long userId;
    public long roomId;
    public int micNo;
}
