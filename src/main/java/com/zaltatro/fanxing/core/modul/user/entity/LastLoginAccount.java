/*
 * Holds the last signed-in user, which LoginInfoReporter builds from saved JSON.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

public class LastLoginAccount {
    private long userId;
    private String nickName;
    private String headUrl;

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

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Returns the same value as getHeadUrl.
     */
    public String getAvatar() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
