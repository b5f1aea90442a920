/*
 * Data holder for one task: its id, the per-day sign list and the stage list. Either list may be
 * null; TaskSignUtil and TaskStageUtils check for that before reading.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;

import java.util.List;

public class TaskCenterTaskEntity implements BaseEntity {
    private long taskId;
    private List<TaskCenterSignEntity> signList;
    private List<TaskCenterTaskStageEntity> stageList;

    public long getTaskId() {
        return taskId;
    }

    public List<TaskCenterSignEntity> getSignList() {
        return signList;
    }

    public List<TaskCenterTaskStageEntity> getStageList() {
        return stageList;
    }
}
