package com.zaltatro.fanxing.allinone.watch.follow.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** Whether the signed-in user follows a user: isFollow 1 yes, 0 no. */
public class FollowEntity implements BaseEntity {
    public int isFollow;
}
