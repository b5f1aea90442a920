package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A user named in a dynamic, or a chosen receiver of its red packet. */
public class DynamicAtUserEntity implements BaseEntity {
    public long kugouId;
}
