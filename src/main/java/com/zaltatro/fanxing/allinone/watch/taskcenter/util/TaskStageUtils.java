/*
 * Scans a task's stage list for the stage to time. Each finder returns the index of the first
 * stage still locked (UNABLE) that passes its timer test, and skips null stages and stages without
 * ext. getStageList never returns null, so its result can go straight into the finders, which also
 * accept null.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.util;

import com.zaltatro.fanxing.allinone.watch.taskcenter.TaskCenterConstant;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.task.TaskCenterTaskStageEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskStageUtils {

    /** The task's stages, an empty list when there are none. */
    public static List<TaskCenterTaskStageEntity> getStageList(TaskCenterTaskEntity task) {
        List<TaskCenterTaskStageEntity> list = task == null ? null : task.getStageList();
        return list != null ? list : new ArrayList<TaskCenterTaskStageEntity>();
    }

    /** The first locked stage whose timer has begun, or -1. */
    public static int findRunningIndex(List<TaskCenterTaskStageEntity> stages) {
        // The null check sits in the loop condition, so a null list ends the loop at once and
        // gives -1.
        for (int i = 0; stages != null && i < stages.size(); i++) {
            TaskCenterTaskStageEntity stage = stages.get(i);
            if (stage != null && stage.getStatus() == TaskCenterConstant.TaskStageStatus.UNABLE
                    && stage.getExt() != null && stage.getExt().getTime() > 0) {
                return i;
            }
        }
        return -1;
    }

    /** The first locked stage whose timer counts on by itself, or -1. */
    public static int findCountdownIndex(List<TaskCenterTaskStageEntity> stages) {
        // Unlike findRunningIndex, this ignores time, so a locked stage with autoCount 1 and time
        // 0 still matches.
        for (int i = 0; stages != null && i < stages.size(); i++) {
            TaskCenterTaskStageEntity stage = stages.get(i);
            if (stage != null && stage.getStatus() == TaskCenterConstant.TaskStageStatus.UNABLE
                    && stage.getExt() != null && stage.getExt().autoCountdown()) {
                return i;
            }
        }
        return -1;
    }
}
