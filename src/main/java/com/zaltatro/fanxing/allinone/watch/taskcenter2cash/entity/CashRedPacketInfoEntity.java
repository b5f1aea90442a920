package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The user's unopened cash red packets. */
public class CashRedPacketInfoEntity implements BaseEntity {
    public InfoEntity redPacketInfo;

    public boolean hasRedPacketInfo() {
        return redPacketInfo != null && redPacketInfo.num > 0;
    }

    /** num packets under one id; autoPopup asks to open them without a tap. */
    public static class InfoEntity implements BaseEntity {
        public String id;
        public int num;
        public boolean autoPopup;
        public String title;

        public boolean isSingleRedPacket() {
            return num == 1;
        }

        public boolean isMultipleRedPacket() {
            return num > 1;
        }
    }
}
