package com.zaltatro.fanxing.modul.newuser.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;

import java.util.List;

/** The replays recommended to a new user. */
public class NewUserRecommendedVideoListEntity implements BaseEntity {
    public List<RecommendedVideoEntity> list;
}
