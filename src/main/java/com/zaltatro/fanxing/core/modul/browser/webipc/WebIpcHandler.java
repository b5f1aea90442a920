package com.zaltatro.fanxing.core.modul.browser.webipc;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.web.ipc.client.WebIpcRegistry;
import com.zaltatro.fanxing.web.ipc.log.Logger;

import de.greenrobot.event.EventBus;

/**
 * The "web" IPC service of a process. In the web process: the main process's events ("postEvent"; the
 * login one is posted again here for WebLoginListener) and the HTML debug switch. In the main process:
 * the web process's crash reports.
 */
public class WebIpcHandler implements WebIpcRegistry.Handler {

    @Override
    public Bundle handle(String method, Bundle params) {
        if ("postEvent".equals(method)) {
            if ("LoginEvent".equals(params.getString("key"))) {
                EventBus.getDefault().post(new UserLoginEvent(params.getInt("what"), params.getBoolean("isSwitch")));
            } else {
                Logger.log("event for the web pages: " + params.getString("key"));
            }
        } else if ("web/APM.postAPMTaskToMainProcess".equals(method)) {
            int crashType = params.getInt("crashType");
            WebCrashHandler.reportWebCrash(crashType);
            if (params.containsKey("last_open_url")) {
                String url = params.getString("last_open_url");
                NativeCrashReporter.reportNativeCrash(url, !TextUtils.isEmpty(url));
            }
        } else if ("htmlDebugEnable".equals(method)) {
            WebViewSetup.setHtmlDebugEnabled(AppContext.getContext(), params.getBoolean("enable"), false);
            if (params.containsKey("environment")) {
                WebViewSetup.setHtmlEnvironment(AppContext.getContext(), params.getInt("environment"), false);
            }
        }
        return null;
    }
}
