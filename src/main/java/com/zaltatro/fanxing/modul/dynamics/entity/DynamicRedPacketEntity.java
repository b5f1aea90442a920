package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/**
 * A red packet to publish with a dynamic: type 1 carries a password, receiverType 3 names its
 * receivers.
 */
public class DynamicRedPacketEntity implements BaseEntity {
    public int type;
    public int total;
    public int packetCnt;
    public int receiverType;
    public String pwd;
    public List<DynamicAtUserEntity> receivers;
}
