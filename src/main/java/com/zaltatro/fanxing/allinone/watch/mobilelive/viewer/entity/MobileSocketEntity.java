package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A push of the room's socket as the chat list shows it: each kind of push is its own subclass,
 * parsed from the push's JSON.
 */
public class MobileSocketEntity implements BaseEntity {
    public int cmd;
}
