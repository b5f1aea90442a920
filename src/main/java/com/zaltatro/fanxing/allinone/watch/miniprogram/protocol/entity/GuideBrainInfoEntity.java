package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The guide-brain details of a room-list reply; no caller reads a field of it yet. */
public class GuideBrainInfoEntity implements BaseEntity {
}
