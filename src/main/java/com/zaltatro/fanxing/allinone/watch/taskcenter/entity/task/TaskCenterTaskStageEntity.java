package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** One stage of a task's progress bar; status is a TaskCenterConstant.TaskStageStatus. */
public class TaskCenterTaskStageEntity implements BaseEntity {
    private int rewardType;
    private int status;
    private String rewardText = "";
    private Ext ext;

    /** The stage's timer: time watched of target seconds; autoCount 1 counts on by itself. */
    public static class Ext implements BaseEntity {
        private int time;
        private int target;
        private int autoCount;

        public boolean autoCountdown() {
            return autoCount == 1;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getTarget() {
            return target;
        }
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRewardText() {
        return rewardText;
    }

    public Ext getExt() {
        return ext;
    }
}
