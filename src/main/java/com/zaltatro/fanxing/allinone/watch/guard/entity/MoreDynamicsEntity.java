package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** More dynamics of the same day as one dynamic. */
public class MoreDynamicsEntity implements BaseEntity {
    public List<DynamicsDetailEntity.DynamicsItem> shortVideoList;
    public List<DynamicsDetailEntity.DynamicsItem> highLightList;

    /** The list of the strip's type (2: highlights, else short videos). */
    public List<DynamicsDetailEntity.DynamicsItem> getVideoList(int type) {
        return type == 2 ? highLightList : shortVideoList;
    }
}
