package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The current user's coin details (red_packet/myCoin). */
public class DynamicCoinDetailEntity implements BaseEntity {
}
