package com.zaltatro.fanxing.allinone.watch.taskcenter.event;

/** The task center is stale (type 1: a cash red packet was opened or has gone). */
public class TaskCenterRefreshEvent {
    public final int type;

    public TaskCenterRefreshEvent(int type) {
        this.type = type;
    }
}
