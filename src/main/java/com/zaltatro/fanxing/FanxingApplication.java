/*
 * Sets up the application on each process start. It configures AppConfig with the channel config,
 * runs the process set-up once, marks the launch type and the splash as initialized, and then
 * tracks activities. Lifecycle callbacks keep AppActivityManager's top activity current. They also
 * count started activities, so an AppStateEvent(true) is posted on the EventBus when the first
 * activity starts, and AppStateEvent(false) when the last one stops.
 */
package com.zaltatro.fanxing;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatro.common.app.event.AppStateEvent;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.channel.ChannelConfig;
import com.zaltatro.fanxing.core.modul.browser.webipc.NativeCrashReporter;
import com.zaltatro.fanxing.core.modul.browser.webipc.WebCrashHandler;
import com.zaltatro.fanxing.core.modul.browser.webipc.WebIpcEventForwarder;
import com.zaltatro.fanxing.core.modul.browser.webipc.WebViewSetup;
import com.zaltatro.fanxing.splash.helper.SplashHelper;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;
import com.zaltatro.launch.core.state.LaunchStateManager;

import de.greenrobot.event.EventBus;

public class FanxingApplication extends Application {
    /** The process-wide set-up (web view directory, crash reporting, web IPC) runs once a process. */
    private static boolean processStarted;
    /**
     * Number of activities between onStart and onStop, changed only by the lifecycle callbacks
     * below.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.init(this);
        AppConfig.setChannelConfig(new ChannelConfig(this));
        if (!processStarted) {
            processStarted = true;
            startProcess();
        }
        LaunchStateManager.getInstance().setLaunchType(1);
        SplashHelper.setInitialized(true);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The top activity is set on create and again on resume, so returning to an older
                // activity makes it top again.
                AppActivityManager.setTopActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment tests the old count, so only the step from 0 to 1 posts the
                // foreground event; going from 1 to 2 posts nothing.
                if (startedActivities++ == 0) {
                    EventBus.getDefault().post(new AppStateEvent(true));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppActivityManager.setTopActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The pre-decrement tests the new count, so only the step from 1 to 0 posts the
                // background event. When switching activities, the new one starts before the old
                // one stops, so no background event is reported.
                if (--startedActivities == 0) {
                    EventBus.getDefault().post(new AppStateEvent(false));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void startProcess() {
        WebViewSetup.initDataDirectorySuffix(this);
        NativeCrashReporter.initCrashReporting();
        // Only the web process installs WebCrashHandler as the default uncaught-exception handler
        // and runs its crash-rate check; web IPC is set up in every process.
        if (ProcessHelper.isWebProcess()) {
            Thread.setDefaultUncaughtExceptionHandler(new WebCrashHandler());
            WebCrashHandler.reportCrashRateCheck();
        }
        WebIpcEventForwarder.getInstance().initWebIpc();
    }
}
