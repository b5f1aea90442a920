/*
 * Read-only holder for another user's public profile. Each field has a getter and none has a
 * setter, so values arrive from whatever fills the private fields.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** Another user's public profile (guestUserInfo). */
public class GuestUserInfo implements BaseEntity {
    private long userId;
    private long kugouId;
    /**
     * The four string fields start as empty strings rather than null, so a profile whose data
     * never sets them still returns "" from its getters.
     */
    private String nickName = "";
    private String userLogo = "";
    private int richLevel;
    private int starLevel;
    private int sex;
    private String location = "";
    private int starvipLevel;
    private int starvipType;
    private int mysticStatus;
    private int borthType;
    private String birthdayStr = "";
    private int roomId;
    private long fansCount;
    private int bossGroup;

    public long getUserId() {
        return userId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public int getSex() {
        return sex;
    }

    public String getLocation() {
        return location;
    }

    public int getStarvipLevel() {
        return starvipLevel;
    }

    public int getStarvipType() {
        return starvipType;
    }

    public int getMysticStatus() {
        return mysticStatus;
    }

    public int getBorthType() {
        return borthType;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public int getRoomId() {
        return roomId;
    }

    public long getFansCount() {
        return fansCount;
    }

    public int getBossGroup() {
        return bossGroup;
    }
}
