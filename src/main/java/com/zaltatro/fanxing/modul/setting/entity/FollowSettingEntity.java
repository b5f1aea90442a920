package com.zaltatro.fanxing.modul.setting.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The follow-list privacy setting: 1 shows the user's follow list to others. */
public class FollowSettingEntity implements BaseEntity {
    public int isShowFollowList;
}
