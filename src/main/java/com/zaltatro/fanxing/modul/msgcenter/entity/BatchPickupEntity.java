/*
 * Data holder for one entry of a batch result: a target id, a message id, a request id, a code and
 * text fields. The strings start out empty rather than null.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class BatchPickupEntity implements BaseEntity {

    public long toKugouId; //目标用户kugouId
    public long msgId;
    public String requestId = "";
    public int code;
    public String tips = "";
    public String pickUpContent = "";
    public String msg = "";
}
