package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A claimed red packet: what the user got and how many have claimed it. */
public class ReceiveRedPacketEntity implements BaseEntity {
    /** The packet is empty. */
    public static final int ERROR_HAS_FINISHED = 1300101;
    /** The user claimed it before. */
    public static final int ERROR_HAS_RECEIVED = 1300102;
    /** The packet is for other users. */
    public static final int ERROR_PERMITTED = 1300103;
    public static final int ERROR_EXPIRED = 1300104;

    public int money;
    public int fetchCnt;
}
