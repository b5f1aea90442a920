/*
 * Bridges events between the main app process and web processes over web IPC. initWebIpc sets up
 * the IPC client and the "web" handler only in the main or a web process. The main process then
 * subscribes this singleton to EventBus. A web process instead registers WebLoginListener and
 * warms up a WebView, after X5 initialization unless that is skipped. Each onEventMainThread
 * handler turns one EventBus event into a "postEvent" request whose "key" names the event, sent to
 * com.zaltatro.fanxing.web.
 */
package com.zaltatro.fanxing.core.modul.browser.webipc;

import android.content.Context;

import com.zaltatro.fanxing.account.event.LoginCancelEvent;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.browser.h5.wrapper.FAWebView;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.proxy.ProxyActiveEvent;
import com.zaltatro.fanxing.allinone.common.user.event.BindPhoneEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.watch.common.share.ShareEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.RoomLimitToFullEvent;
import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;
import com.zaltatro.fanxing.modul.authv2.event.AuthAuditEvent;
import com.zaltatro.fanxing.modul.me.entity.RechargeEvent;
import com.zaltatro.fanxing.modul.mobilelive.teampk.entity.StarTeamStatusEvent;
import com.zaltatro.fanxing.shortvideo.entry.DKAppDownloadUIEvent;
import com.zaltatro.fanxing.web.ipc.client.WebIpcClient;
import com.zaltatro.fanxing.web.ipc.client.WebIpcRegistry;
import com.zaltatro.fanxing.web.ipc.util.ProcessHelper;
import com.zaltatro.shortvideo.event.BrowserFinishEvent;
import com.tencent.smtt.sdk.QbSdk;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WebIpcEventForwarder {

    private WebIpcEventForwarder() {
    }

    /**
     * Lazy holder idiom: the instance is created when InstanceHolder is first loaded, on the first
     * getInstance call.
     */
    public static WebIpcEventForwarder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void initWebIpc() {
        boolean eventIpc = ProcessHelper.isMainProcess();
        boolean allIpc = ProcessHelper.isWebProcess();
        // Any other process, neither main nor web, skips IPC setup entirely.
        if (!eventIpc && !allIpc)
            return;

        WebIpcClient.getInstance().init(AppContext.getContext());
        // Client init and handler registration run in both process kinds before the branch below.
        WebIpcRegistry.getInstance().register("web", new WebIpcHandler());

        // Only the main process subscribes this forwarder, so the handlers below fire there alone;
        // if both flags were true this branch wins.
        if (eventIpc) {
            EventBus.getDefault().register(this);
        } else {
            WebLoginListener.getInstance().registerEventBus();
            // When X5 init is skipped the WebView is preloaded at once; otherwise preloading waits
            // for the X5 callback.
            if (AppConstants.shouldSkipX5Init()) {
                preloadWebView();
            } else {
                initX5Core(AppContext.getContext());
            }
        }
    }

    private static void initX5Core(final Context context) {
        if (context == null)
            return;
        // Returns early when the context is null or the TBS core is already initialized, so a
        // second call does not reinitialize.
        if (QbSdk.isTbsCoreInited())
            return;
        // Marks X5 as not ready until onViewInitFinished flips it back.
        FAWebView.setX5Inited(false);
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // Runs whether or not isX5Core is true, so X5 is marked ready and a WebView
                // preloaded either way.
                FAWebView.setX5Inited(true);
                preloadWebView();
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5內核初始化接口
        HashMap<String, Object> map = new HashMap<>();
        // TBS settings are applied before initX5Environment starts.
        map.put("use_private_classloader", true);
        QbSdk.initTbsSettings(map);
        // Any Throwable from initX5Environment is swallowed so initWebIpc still returns normally.
        try {
            QbSdk.initX5Environment(context, callback);
        } catch (Throwable t) {
        }
    }

    /**
     * Builds a throwaway FAWebView on the application context and calls preload on it; the
     * instance is not kept.
     */
    private static void preloadWebView() {
        FAWebView webView = new FAWebView(AppContext.getContext());
        webView.preload();
    }

    /**
     * EventBus calls each onEventMainThread on the main thread for a posted event of its parameter
     * type. Every handler ignores null and copies selected fields into a "postEvent" request.
     */
    public void onEventMainThread(ShareEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "ShareEvent")
                .put("status", event.status)
                .put("type", event.type)
                .putString("msg", event.msg)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(RechargeEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "RechargeEvent")
                .put("type", event.type)
                .put("data", event.data)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(LoginCancelEvent event) {
        if (event == null)
            return;
        // Carries only the key, no fields; StarTeamStatusEvent and BrowserFinishEvent do the same.
        WebIpcClient.request("web", "postEvent")
                .putString("key", "LoginCancelEvent")
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(StarTeamStatusEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "StarTeamStatusEvent")
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(BindPhoneEvent event) {
        if (event == null)
            return;
        // Field names on the wire differ from the event: scene goes out as "mScene".
        WebIpcClient.request("web", "postEvent")
                .putString("key", "BindPhoneEvent")
                .put("source", event.source)
                .putString("mScene", event.scene)
                .putString("phoneNumber", event.phoneNumber)
                .put("succeed", event.succeed)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(UserLoginEvent event) {
        if (event == null)
            return;
        // The key here is "LoginEvent", not the class name, so any reader of these requests must
        // match that string.
        WebIpcClient.request("web", "postEvent")
                .putString("key", "LoginEvent")
                .put("what", event.what)
                .put("isSwitch", event.isSwitch)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(ProxyActiveEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "ProxyActiveEvent")
                .put("status", event.status)
                .put("errorCode", event.errorCode)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(ThirdPartyAuthEvent event) {
        if (event == null)
            return;
        // Key "ThirdpartyLoginEvent" and field "partnerid" are spelled differently from the Java
        // names.
        WebIpcClient.request("web", "postEvent")
                .putString("key", "ThirdpartyLoginEvent")
                .put("status", event.status)
                .put("partnerid", event.partnerId)
                .putString("openid", event.openId)
                .putString("access_token", event.accessToken)
                .putString("unionid", event.unionId)
                .putString("errMsg", event.errMsg)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(RoomLimitToFullEvent event) {
        if (event == null)
            return;
        // Sent under "RoomLimitToFullWebEvent" with the callback string from getCallbackString.
        WebIpcClient.request("web", "postEvent")
                .putString("key", "RoomLimitToFullWebEvent")
                .putString("callbackString", event.getCallbackString())
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(AuthAuditEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "AuthAuditEvent")
                .put("status", event.status)
                .put("errorCode", event.errorCode)
                .putString("errorMsg", event.errorMsg)
                .put("fromType", event.fromType)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(DKAppDownloadUIEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "DKAppDownloadUIEvent")
                .put("isShow", event.isShow)
                .put("isInstall", event.isInstall)
                .sendTo("com.zaltatro.fanxing.web");
    }

    public void onEventMainThread(BrowserFinishEvent event) {
        if (event == null)
            return;
        WebIpcClient.request("web", "postEvent")
                .putString("key", "BrowserFinishEvent")
                .sendTo("com.zaltatro.fanxing.web");
    }

    /**
     * Holder class loaded only on first access to INSTANCE.
     */
    private static class InstanceHolder {
        private static final WebIpcEventForwarder INSTANCE = new WebIpcEventForwarder();
    }
}
