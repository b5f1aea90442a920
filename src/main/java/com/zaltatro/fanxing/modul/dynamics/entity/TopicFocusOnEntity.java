package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A topic's follow state after a follow or an unfollow. */
public class TopicFocusOnEntity implements BaseEntity {
    public String topicId;
    public int isFocus;
}
