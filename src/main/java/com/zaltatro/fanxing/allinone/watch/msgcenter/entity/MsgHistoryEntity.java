/*
 * One page of message history: a tag, an error code and its message entities.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import java.util.List;

public class MsgHistoryEntity {
    public String tag;
    public int errorCode;
    public List<MsgEntity> list;
}
