package com.zaltatro.fanxing.allinone.watch.taskcenter.event;

/** The task list is stale (type 2: after a sign-in). */
public class TaskRefreshEvent {
    public final int type;

    public TaskRefreshEvent(int type) {
        this.type = type;
    }
}
