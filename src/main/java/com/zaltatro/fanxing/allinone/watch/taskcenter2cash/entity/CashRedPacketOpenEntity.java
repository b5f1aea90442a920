/*
 * Reply to opening packets; an empty title or actionText makes CashRedPacketOpenDialog use its
 * default text, and amount goes to the rolling number as a string.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** What opening cash red packets gave. */
public class CashRedPacketOpenEntity implements BaseEntity {
    public String title;
    public String amount;
    public String tip;
    public String hint;
    public String actionText;
}
