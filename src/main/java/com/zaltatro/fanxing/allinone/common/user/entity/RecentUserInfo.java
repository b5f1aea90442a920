/*
 * Holds a username, an optional password and the last login time. Only the username is readable,
 * and ordering uses lastLoginTime alone.
 */
package com.zaltatro.fanxing.allinone.common.user.entity;

/** An account signed in on this device; the most recently used sorts first. */
public class RecentUserInfo implements Comparable<RecentUserInfo> {
    private String username;
    private String passWord;
    private long lastLoginTime;

    public RecentUserInfo(String username, long lastLoginTime) {
        this.username = username;
        this.lastLoginTime = lastLoginTime;
    }

    public String getUsername() {
        return username;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    @Override
    public int compareTo(RecentUserInfo other) {
        // The arguments are swapped so the newest sorts first: with times 200 and 100, the entry
        // at 200 compares as -1 and sorts ahead.
        return Long.compare(other.lastLoginTime, lastLoginTime);
    }
}
