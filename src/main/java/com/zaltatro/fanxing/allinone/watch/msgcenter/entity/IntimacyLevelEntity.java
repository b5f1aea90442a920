/*
 * Plain data holder for an intimacy level: its number, an intimacy value and a display name.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class IntimacyLevelEntity implements BaseEntity {
    public int level;
    public long intimacy;
    public String levelName;
}
