/*
 * Team extras: only frozen == 1 counts as frozen, any other value does not.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity;

public class TeamExtEntity {
    public int frozen;

    public boolean isTeamFrozen() {
        return frozen == 1;
    }
}
