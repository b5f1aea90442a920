/*
 * Feeds web-crash data to APM and to the crash-reporter SDK. reportNativeCrash records one
 * APM_WEB_NATIVE_CRASH sample, and initCrashReporting configures and starts the shared
 * CrashReporterBuilder. reportLastOpenUrlCrash sends crash type 2 with the last opened URL over
 * web IPC to the process named after the app package.
 */
package com.zaltatro.fanxing.core.modul.browser.webipc;

import com.zaltatro.common.sdk.crash.CrashReporterBuilder;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.browser.h5.util.LastOpenUrlStore;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.web.ipc.client.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;

public class NativeCrashReporter {

    public static void reportNativeCrash(String openedUrl, boolean hasUrl) {
        ApmDataEnum.APM_WEB_NATIVE_CRASH.startRate(false);
        // A null URL is sent as the empty string; para1 is "0" when hasUrl is true and "1"
        // otherwise.
        ApmDataEnum.APM_WEB_NATIVE_CRASH.addParams("para", openedUrl == null ? "" : openedUrl);
        ApmDataEnum.APM_WEB_NATIVE_CRASH.addParams("para1", hasUrl ? "0" : "1");
        ApmDataEnum.APM_WEB_NATIVE_CRASH.end();
    }

    public static void initCrashReporting() {
        CrashReporterBuilder builder = CrashReporterBuilder.getInstance();
        builder.setLastOpenUrl(LastOpenUrlStore.getLastOpenUrl());
        builder.setMainProcess(ProcessHelper.isMainProcess());
        builder.init();
    }

    public static void reportLastOpenUrlCrash() {
        WebIpcClient.request("web", "web/APM.postAPMTaskToMainProcess")
                .put("crashType", 2)
                .putString("last_open_url", LastOpenUrlStore.getLastOpenUrl())
                .sendTo(AppContext.getContext().getPackageName());
    }
}
