/*
 * Data holder for a gift tip. The type starts at -1, the text fields as empty strings and
 * receiveTime at 0.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class FreeGiftEntity implements BaseEntity {
    public int type = -1;
    public String tipMsg = "";
    public String tipExt = "";
    public String tipIcon = "";

    public long receiveTime = 0;
}
