package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A singer's extra profile: the star level (-1 when none). */
public class SingerExtEntity implements BaseEntity {
    private int level = -1;

    public int getLevel() {
        return level;
    }
}
