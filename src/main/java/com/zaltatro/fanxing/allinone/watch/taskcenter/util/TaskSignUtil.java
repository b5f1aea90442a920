/*
 * Finds today's day in a task's sign list. getSignEntity and isSigned both build on getSignIndex,
 * so all three share its rules for null tasks, lists and entries.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.util;

import com.zaltatro.fanxing.allinone.watch.taskcenter.TaskCenterConstant;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;

import java.util.List;

/** Today's entry of a sign-in task: the first day still to sign, else the last day signed. */
public class TaskSignUtil {

    public static int getSignIndex(TaskCenterTaskEntity task) {
        List<TaskCenterSignEntity> list = task == null ? null : task.getSignList();
        if (list == null) {
            return -1;
        }
        // Tracked so that a strip with no day still to sign points at its last signed day.
        int lastSigned = -1;
        for (int i = 0; i < list.size(); i++) {
            TaskCenterSignEntity sign = list.get(i);
            // A null entry is skipped, and the scan goes on.
            if (sign == null) {
                continue;
            }
            // The first day still to sign wins at once, even if later days are signed.
            if (sign.getStatus() == TaskCenterConstant.SignStatus.TO_BE_SIGNED) {
                return i;
            }
            if (sign.getStatus() == TaskCenterConstant.SignStatus.SIGNED) {
                lastSigned = i;
            }
        }
        // E.g. statuses signed, signed, other give 1; an empty list, or one with no signed day,
        // gives -1.
        return lastSigned;
    }

    public static TaskCenterSignEntity getSignEntity(TaskCenterTaskEntity task) {
        int index = getSignIndex(task);
        // An index of 0 or more means getSignIndex found a non-null task and list, so this read is
        // in range.
        return index < 0 ? null : task.getSignList().get(index);
    }

    /** Today is signed. */
    public static boolean isSigned(TaskCenterTaskEntity task) {
        TaskCenterSignEntity sign = getSignEntity(task);
        // False when no day is found or today's day is still to be signed.
        return sign != null && sign.getStatus() == TaskCenterConstant.SignStatus.SIGNED;
    }
}
