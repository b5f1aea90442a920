/*
 * Wraps several MsgHistoryEntity pages in one data list.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import java.util.List;

public class MsgMultiHistoryEntity {
    public List<MsgHistoryEntity> data;
}
