package io.agora.rtc.models;

/** Stand-in for Agora's user info (io.agora.rtc SDK). */
public class UserInfo {
    public int uid;
    public String userAccount;
}
