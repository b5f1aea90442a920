package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** An entry of the followed-topic list and of the hot topic detail (topic/focusList, topic/hot/detail). */
public class TopicFocusListEntity implements BaseEntity {
}
