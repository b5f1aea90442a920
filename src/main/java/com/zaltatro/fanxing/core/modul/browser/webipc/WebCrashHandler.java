/*
 * Catches uncaught exceptions in a web process and reports crashes. The handler logs the message,
 * sends crash type 1 over web IPC to the process named after the app package, then kills its own
 * process. reportWebCrash records a given type on APM_WEB_CRASH and hands it to ProcessContainer.
 * reportCrashRateCheck records a startRate(true) sample from web processes only.
 */
package com.zaltatro.fanxing.core.modul.browser.webipc;

import android.os.Process;

import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.base.process.container.ProcessContainer;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.web.ipc.client.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;

public class WebCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        DebugLog.debug("WebIpc", "WebCrashHandler uncaughtException:" + ex.getMessage());
        // Reporting must come before killProcess, since nothing after that call runs.
        reportCrashToMainProcess(1);
        Process.killProcess(Process.myPid());
    }

    public static void reportCrashToMainProcess(int type) {
        WebIpcClient.request("web", "web/APM.postAPMTaskToMainProcess")
                .put("crashType", type)
                .sendTo(AppContext.getContext().getPackageName());
    }

    public static void reportWebCrash(int type) {
        ApmDataEnum.APM_WEB_CRASH.startRate(false);
        ApmDataEnum.APM_WEB_CRASH.addParams("para1", String.valueOf(type));
        ApmDataEnum.APM_WEB_CRASH.end();
        ProcessContainer.getInstance().handleWebCrash(type);
    }

    public static void reportCrashRateCheck() {
        if (!ProcessHelper.isWebProcess())
            return;
        ApmDataEnum.APM_WEB_CRASH.startRate(true);
        ApmDataEnum.APM_WEB_CRASH.end();
    }
}
