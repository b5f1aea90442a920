package com.zaltatro.fanxing.modul.taskcenter.manager;

import android.util.Log;

public class TaskCenterManager {
  private static final TaskCenterManager INSTANCE = new TaskCenterManager();

  private boolean started;

  public static TaskCenterManager getInstance() {
    return INSTANCE;
  }

  public void start() {
    started = true;
    Log.i("TaskCenterManager", "start");
  }

  public boolean isStarted() {
    return started;
  }

  public void release() {
    started = false;
  }
}
