package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One visitor entry with id, nickname, logo and visit time; the strings start empty rather than
 * null.
 */
public class RecentVisitorEntity implements BaseEntity {
    public long userId;
    public String nickName = "";
    public String userLogo = "";
    public long visitTime;
}
