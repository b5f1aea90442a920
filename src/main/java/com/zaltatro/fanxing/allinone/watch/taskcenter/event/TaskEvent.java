package com.zaltatro.fanxing.allinone.watch.taskcenter.event;

/** A task-center action happened elsewhere: an open sign-in dialog closes. */
public class TaskEvent {
}
