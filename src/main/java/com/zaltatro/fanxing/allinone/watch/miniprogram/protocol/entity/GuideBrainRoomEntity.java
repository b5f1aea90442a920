package com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** One room of a guide-brain room list; no caller reads a field of it yet. */
public class GuideBrainRoomEntity implements BaseEntity {
}
