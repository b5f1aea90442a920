package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A viewer of a room as the room's lists and cards pass it on. */
public class MobileViewerEntity implements BaseEntity {
    public long userId;
    public long kugouId;
    public String nickName = "";
    public String userLogo = "";
    public int isAdmin;
    public long fansCount;
    public boolean isFollow;
    public int richLevel;
    public int starLevel;
    public int isStar;
    public boolean fromUserCard;
    public boolean isHideOtherDialogs = true;
}
