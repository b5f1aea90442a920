/*
 * Singleton that installs a process-wide uncaught-exception handler, which logs crash context
 * before the usual crash handling runs.
 */
package com.zaltatro.common.sdk.crash;

import android.util.Log;

public class CrashReporterBuilder {
    private static final CrashReporterBuilder INSTANCE = new CrashReporterBuilder();
    private boolean mainProcess;
    private String lastOpenUrl;

    public static CrashReporterBuilder getInstance() {
        return INSTANCE;
    }

    public CrashReporterBuilder setLastOpenUrl(String lastOpenUrl) {
        this.lastOpenUrl = lastOpenUrl;
        return this;
    }

    public CrashReporterBuilder setMainProcess(boolean mainProcess) {
        this.mainProcess = mainProcess;
        return this;
    }

    /**
     * The previous default handler is captured and called after logging, so normal crash handling
     * still runs. mainProcess and lastOpenUrl are read at crash time, so setters called after init
     * still appear in the log. Calling init again wraps the handler once more and logs twice.
     */
    public void init() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("CrashReporter", "crash in " + t.getName() + (mainProcess ? " (main process)" : "") + ", last page " + lastOpenUrl, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
