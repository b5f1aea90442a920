package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** A viewer's fans-team standing with the star, as a chat line's ext carries it. */
public class IntimacyVo {
    public int level;
    public int plateId;
    public String nameplate;
    public int fansTeam;
    public int showPlate;
    public int guardType;

    public boolean isFansTeamMember() {
        return fansTeam == 1;
    }

    public boolean isShowPlate() {
        return showPlate == 1;
    }

    public boolean isLittleGuard() {
        return guardType == 1;
    }

    public boolean isMonthGuard() {
        return guardType == 2;
    }

    public boolean isYearGuard() {
        return guardType == 3;
    }
}
