package com.zaltatro.fanxing.entity;

/** The boss group of a chat line, handed on with a tap on its label. */
public class TeamPacketEntity {
    public long bossGroupId;
    public String bossGroupName;
    public int bossTeamIsFrozen;
}
