/*
 * Data holder for a room id with live and online status codes.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MsgCenterStatusEntity implements BaseEntity {
    public int roomId;
    public int liveStatus;
    public int onlineStatus;
}
