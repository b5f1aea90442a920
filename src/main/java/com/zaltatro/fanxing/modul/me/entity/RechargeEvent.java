package com.zaltatro.fanxing.modul.me.entity;

/** A recharge ended: its type and the result data. */
public class RechargeEvent {
    public int type;
    public String data;
}
