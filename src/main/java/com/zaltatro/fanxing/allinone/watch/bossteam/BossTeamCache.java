/*
 * Holds the current boss team in one static field shared by the whole process. get and
 * getCurrentTeam return the same value, and set replaces it, null included.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam;

import com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity.BossTeamInfoEntity;

public class BossTeamCache {
    private static BossTeamInfoEntity current;

    public static BossTeamInfoEntity get() {
        return current;
    }

    public static void set(BossTeamInfoEntity entity) {
        current = entity;
    }

    public static BossTeamInfoEntity getCurrentTeam() {
        return current;
    }
}
