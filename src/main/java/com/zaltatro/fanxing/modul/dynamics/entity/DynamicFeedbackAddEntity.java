package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A feedback the server took. */
public class DynamicFeedbackAddEntity implements BaseEntity {
    public String id;
}
