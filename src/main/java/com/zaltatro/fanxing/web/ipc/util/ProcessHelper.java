/*
 * Finds the current process's name and keeps it in a static field. On Android P and later it asks
 * Application.getProcessName; otherwise, or if that gives null, it finds this pid among the
 * running app processes. The two checks compare the name with the package name of the app context
 * from AppConfig: an equal name means main, and the package name plus ".web" means web.
 */
package com.zaltatro.fanxing.web.ipc.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import java.util.List;

public class ProcessHelper {
    /**
     * Set by the first lookup that finds a name; while it stays null, each call looks again.
     */
    private static String processName;

    public static String getProcessName(Context context) {
        if (processName != null) {
            return processName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (processName == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                    }
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess() {
        Context context = AppConfig.getContext();
        String name = getProcessName(context);
        // A name that can't be found counts as main. Example: package a.b with process a.b.web
        // gives false here and true in isWebProcess.
        return name == null || name.equals(context.getPackageName());
    }

    public static boolean isWebProcess() {
        Context context = AppConfig.getContext();
        return (context.getPackageName() + ".web").equals(getProcessName(context));
    }
}
