/*
 * Sets up WebView for each process and manages HTML debug settings. initDataDirectorySuffix and
 * enableDebugIfConfigured act on WebView globals, and isDebugWhitelisted matches the current user
 * or device against a comma-separated list. The two setters persist a preference and can forward
 * it over web IPC.
 */
package com.zaltatro.fanxing.core.modul.browser.webipc;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zaltatro.common.sdk.device.DeviceIdHelper;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.browser.BrowserDebugConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.thread.ThreadHelper;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.web.ipc.client.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;

public class WebViewSetup {

    public static void initDataDirectorySuffix(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        // setDataDirectorySuffix exists from API 28; it has to be called before the process
        // creates its first WebView.
        if (sdk >= 28) {
            // Every process except the hotfix one gets its own WebView data directory
            String items = ProcessHelper.getProcessName(context);
            // An empty process name leaves the default directory.
            if (!TextUtils.isEmpty(items)) {
                if (!"com.zaltatro.fanxing.hotfix".equals(items))
                    WebView.setDataDirectorySuffix(items);
            }
        }
    }

    public static void enableDebugIfConfigured(Context context) {
        if (BrowserDebugConfig.isDebugEnabled(context)) {
            setDebugMode(true);
        }
    }

    private static void setDebugMode(boolean enable) {
        int sdk = Build.VERSION.SDK_INT;
        // setWebContentsDebuggingEnabled needs API 19; below that the call is skipped without
        // logging.
        if (sdk >= 19) {
            WebView.setWebContentsDebuggingEnabled(enable);
            DebugLog.debug("FAWebViewStrategy", "open webView debug mode");
        }
    }

    public static boolean isDebugWhitelisted(Context context) {
        if (AppConstants.isHtmlDebugWhitelistEnabled()) {
            // Example: list "1001,abc" matches a logged-in user with id 1001 or a device whose id
            // is "abc"; empty entries such as in "1001,,abc" are skipped.
            String[] deviceIds = AppConstants.getHtmlDebugWhitelist().split(",");
            if (deviceIds != null && deviceIds.length > 0) {
                for (String id : deviceIds) {
                    if (!TextUtils.isEmpty(id)) {
                        // The user id is compared only while logged in; the device id check runs
                        // for every non-empty entry.
                        if (CommonDeviceInfo.isLoggedIn()) {
                            if ((CommonDeviceInfo.getUserId() + "").equals(id))
                                return true;
                        }
                        if (id.equals(DeviceIdHelper.getDeviceId(context)))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setHtmlDebugEnabled(final Context context, final boolean enable, final boolean syncToMainProcess) {
        // The WebView debug switch goes through ThreadHelper.post instead of running inline, while
        // the preference is written straight away.
        ThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                setDebugMode(enable);
            }
        });
        PreferenceUtils.put(context, "enable_html_debug", enable);
        if (syncToMainProcess) {
            WebIpcClient.request("web", "htmlDebugEnable")
                    .put("enable", enable)
                    .sendTo("com.zaltatro.fanxing.web");
        }
    }

    public static void setHtmlEnvironment(final Context context, final int env, boolean syncToMainProcess) {
        PreferenceUtils.put(context, "list_html_environment", env);
        // Reuses the "htmlDebugEnable" request, always with enable true plus the environment;
        // unlike setHtmlDebugEnabled it does not change WebView debugging locally.
        if (syncToMainProcess)
            WebIpcClient.request("web", "htmlDebugEnable")
                    .put("enable", true)
                    .put("environment", env)
                    .sendTo("com.zaltatro.fanxing.web");
    }
}
