package com.zaltatro.common.sdk.crash;

import android.util.Log;

public class CrashReporterBuilder {
  private static final CrashReporterBuilder INSTANCE = new CrashReporterBuilder();
  private boolean mainProcess;

  public static CrashReporterBuilder getInstance() {
    return INSTANCE;
  }

  public CrashReporterBuilder setMainProcess(boolean mainProcess) {
    this.mainProcess = mainProcess;
    return this;
  }

  public void init() {
    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashReporter", "crash in " + t.getName() + (mainProcess ? " (main process)" : ""), e);
        if (previous != null) {
          previous.uncaughtException(t, e);
        }
      }
    });
  }
}
