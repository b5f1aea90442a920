/*
 * Read-only data holder for one day of the sign-in strip, filled from a server reply. status is
 * the only field with a setter. The text fields start as empty strings, but ext starts as null, so
 * getExt() can return null and callers must check it.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** One day of the sign-in strip; status is a TaskCenterConstant.SignStatus. */
public class TaskCenterSignEntity implements BaseEntity {
    private String reward = "";
    private int rewardType;
    private String dayText = "";
    private String rewardText = "";
    private int status;
    private Ext ext;

    public static class Ext implements BaseEntity {
        private int twice;

        public int getTwice() {
            return twice;
        }
    }

    public String getReward() {
        return reward;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getDayText() {
        return dayText;
    }

    public String getRewardText() {
        return rewardText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Ext getExt() {
        return ext;
    }
}
