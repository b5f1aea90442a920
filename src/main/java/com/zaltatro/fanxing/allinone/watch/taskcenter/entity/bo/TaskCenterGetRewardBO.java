/*
 * Mutable request holder whose setters return this, so a claim can be built in one chain.
 * TaskRewardApi.request then sends each field as a form parameter.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo;

/** What a reward claim sends. */
public class TaskCenterGetRewardBO {
    public int entranceType;
    public long taskId;
    public boolean sign;

    public TaskCenterGetRewardBO setEntranceType(int entranceType) {
        this.entranceType = entranceType;
        return this;
    }

    public TaskCenterGetRewardBO setTaskId(long taskId) {
        this.taskId = taskId;
        return this;
    }

    public TaskCenterGetRewardBO setSign(boolean sign) {
        this.sign = sign;
        return this;
    }
}
