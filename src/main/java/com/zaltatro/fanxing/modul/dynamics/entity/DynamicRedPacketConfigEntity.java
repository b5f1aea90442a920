package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The red packet configuration (red_packet/config). */
public class DynamicRedPacketConfigEntity implements BaseEntity {
}
