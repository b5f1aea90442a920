package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** Whether the user may claim a red packet (isReceiver 1), else the reason to show. */
public class DynamicRedIsReceiverEntity implements BaseEntity {
    public int isReceiver;
    public String errorToast;
}
