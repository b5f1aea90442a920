/*
 * A plain BaseEntity data holder for a boss team's id, name and level.
 */
package com.zaltatro.fanxing.allinone.sdk.main.bossteam.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class BossTeamInfoEntity implements BaseEntity {
    public long teamId;
    public String teamName;
    public int level;
}
