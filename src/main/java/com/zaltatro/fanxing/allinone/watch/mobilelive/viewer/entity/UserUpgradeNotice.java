/*
 * Notice entity with a nickname, a rich level and a star-level flag.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class UserUpgradeNotice extends MobileSocketEntity {
    public String nickName;
    public int richLevel;
    public boolean isStarLevelMsg;
}
