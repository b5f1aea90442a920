/*
 * Business payload for notice messages about intimacy or follow changes. subType 1 marks a level
 * change and 2 a follow change, and isFriend counts as friends only when it equals 1.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class NoticeMsgBusinessExt extends MsgBusinessExt implements BaseEntity {
    public long currentIntimacy;
    public int currentLevel;
    public int subType;//1为升级通知，2为关注通知
    public int isFriend;//是否是好友
    public String intimacyPercent = "";//亲密度比例
    public String friendTips = "";

    public boolean isLevelChange() {
        return subType == 1;
    }

    public boolean isFollowChange() {
        return subType == 2;
    }

    public boolean isFriend() {
        return isFriend == 1;
    }
}
