/*
 * Serializable profile of the signed-in user, with a nested SocialInfo for the text and voice
 * signature. Some fields have setters, but sex, height, birthday and socialInfo only have getters,
 * so they keep their defaults (0 or null) unless filled by other means.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
    public static class SocialInfo implements Serializable {
        public String textSign;
        public String voiceSignUrl;
        public int voiceSignDuration;
    }

    private long kugouId;
    private long userId;
    private String nickName;
    private String userLogo;
    private int sex;
    private long roomId;
    private int richLevel;
    private int height;
    private String birthday;
    private SocialInfo socialInfo;

    public long getKugouId() {
        return kugouId;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    /**
     * Decimal text of kugouId, so 12345 gives "12345". It is never null because it converts a
     * primitive.
     */
    public String getKugouIdText() {
        return String.valueOf(kugouId);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public int getSex() {
        return sex;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the birthday field under the name getBirthdayStr, the same getter name GuestUserInfo
     * uses.
     */
    public String getBirthdayStr() {
        return birthday;
    }

    /**
     * Null until something fills it, so check it before reading the signature fields.
     */
    public SocialInfo getSocialInfo() {
        return socialInfo;
    }
}
