package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A fly-screen kind the chat offers: paid (payType 1, costs coins) or free with availableFreeCount left. */
public class ChatFlyScreenEntity implements BaseEntity {
    public long id;
    public int payType;
    public int availableFreeCount;

    public boolean isPayType() {
        return payType == 1;
    }
}
