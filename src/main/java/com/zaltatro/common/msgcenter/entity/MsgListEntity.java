/*
 * Result of a message list load: the messages plus an error code, both set at construction.
 */
package com.zaltatro.common.msgcenter.entity;

import java.util.List;

public class MsgListEntity {
    public List<MsgEntity> list;
    public int errorCode;

    public MsgListEntity(List<MsgEntity> list, int errorCode) {
        this.list = list;
        this.errorCode = errorCode;
    }
}
