package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The signed-in user's role in the current party room (getUserRoomRole): a MicRoleEnum value. */
public class UserRoomRoleEntity implements BaseEntity {
    public int role;
}
