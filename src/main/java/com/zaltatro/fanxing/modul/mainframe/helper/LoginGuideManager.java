/*
 * Decides when to show the login dialog and login guide to a user who is not logged in, driven by
 * event-bus events for splash finish, auto-login finish and config ready. showLoginDialogIfNeeded
 * fetches the login source and the guide info, then after a one-second delay on the main thread
 * hands the result to handleGuideInfo. If the app is in the background, another screen is on top,
 * config is not ready or a dialog is open, the info is parked with postConfigPending set. It is
 * retried when config becomes ready or the active dialog count drops to zero.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents.ConfigReadyEvent;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity;
import com.zaltatro.fanxing.common.base.ForegroundState;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginSourceHelper;
import com.zaltatro.fanxing.core.modul.user.ui.FastLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.core.modul.user.ui.MobileCodeActivity;
import com.zaltatro.fanxing.modul.mainframe.entity.AutoLoginFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.SplashFinishEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideState;
import com.zaltatro.fanxing.modul.mainframe.protocol.GuideLoginRequest;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;

public class LoginGuideManager {
    /**
     * Public static flag read by handleGuideInfo; while it is true, the guide info is deferred
     * instead of shown.
     */
    public static boolean appGuideShowing;
    private static LoginGuideManager instance;
    /**
     * Guards against a second guide request. It is cleared only inside the delayed callbacks, so
     * it stays set for about one second after the response.
     */
    private boolean requestInFlight;
    private boolean postConfigPending;
    /**
     * Holds guide info deferred by handleGuideInfo. It is null when the request failed, in which
     * case only the forced-guide setting can still lead to a dialog.
     */
    private GuideLoginInfoEntity pendingGuideInfo;
    private String loginFrom;
    private boolean skipLoginDialog;
    private boolean splashFinished;

    /**
     * Static so the static accessors can read it without an instance. The constructor resets it
     * and the dialog count, so a newly created manager waits for a fresh ConfigReadyEvent.
     */
    private static boolean configReady;
    private static int activeDialogCount;

    private Context context;

    public LoginGuideManager(Context context) {
        this.context = context;
        // Registration routes the onEventMainThread methods; release unregisters before dropping
        // the instance.
        EventBusHolder.getInstance().register(this);
        configReady = false;
        activeDialogCount = 0;
    }

    /**
     * A call while an instance exists is ignored, so the first context is kept until release.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new LoginGuideManager(context);
        }
    }

    public void onEventMainThread(SplashFinishEvent event) {
        splashFinished = true;
        if (!LoginGuideState.guideHandled) {
            showLoginDialogIfNeeded();
        }
    }

    public void onEventMainThread(AutoLoginFinishEvent event) {
        // An auto-login result of 1 ends handling of this event before any dialog or guide step.
        if (event.autoLoginResult == 1) {
            return;
        }
        if (splashFinished) {
            showLoginDialogIfNeeded();
        }
        // Separately from the dialog request, the guide is shown over MainFrameActivity when it is
        // enabled and not already showing, the app is in the foreground and no dialog is counted
        // as active.
        if (LoginGuideState.guideEnabled
            && !LoginGuideState.isGuideShowing()) {
            Activity activity = AppActivityManager.getTopActivity();
            if (ForegroundState.getInstance().isForeground()
                && activity instanceof MainFrameActivity
                && getActiveDialogCount() == 0) {
                LoginGuideState.showGuide(activity);
            }
        }
    }

    private void showLoginDialogIfNeeded() {
        Activity activity = AppActivityManager.getTopActivity();
        // Nothing is requested while a login screen is already on top.
        if (activity instanceof LoginActivity
            || activity instanceof FastLoginActivity
            || activity instanceof MobileCodeActivity) {
            return;
        }
        if (requestInFlight) return;
        if (CommonDeviceInfo.isLoggedIn())
            return;
        if (AppActivityManager.isLoginGuideBlocked() || AppActivityManager.isLoginGuidePaused()) return;
        requestInFlight = true;
        // The login source arrives through this listener and is kept in loginFrom for the later
        // showLoginDialog calls.
        LoginSourceHelper.request(this.context, new LoginSourceHelper.OnResultListener() {
            @Override
            public void onResult(String result) {
                LoginGuideManager.this.loginFrom = result;
            }
        });
        // Tells the server whether this device has ever logged in successfully, sent as 1 or 0.
        boolean everLoggedIn = ((Boolean) PreferenceUtils.get(this.context.getApplicationContext(), "EVER_LOGIN_SUCCESS", Boolean.valueOf(false)))
            .booleanValue();
        new GuideLoginRequest(this.context)
            .request(everLoggedIn ? 1 : 0, new ApiListCallback() {
                @Override
                public void onSuccess(BaseEntity entity) {
                    onGuideInfoLoaded((GuideLoginInfoEntity) entity);
                }

                public void onGuideInfoLoaded(GuideLoginInfoEntity info) {
                    // Each outcome waits one second on the main looper before clearing
                    // requestInFlight and handling the result; failures pass null, so the forced
                    // setting alone decides.
                    handler.postDelayed(
                        () -> {
                            requestInFlight = false;
                            handleGuideInfo(info);
                        }, 1000L);
                }

                @Override
                public void onNetworkError() {
                    handler.postDelayed(
                        () -> {
                            requestInFlight = false;
                            handleGuideInfo(null);
                        }, 1000L);
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    handler.postDelayed(
                        () -> {
                            requestInFlight = false;
                            handleGuideInfo(null);
                        }, 1000L);
                }
            });
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private void handleGuideInfo(GuideLoginInfoEntity info) {
        if (CommonDeviceInfo.isLoggedIn()) {
            postConfigPending = false;
            return;
        }
        if (ForegroundState.getInstance() == null) return;
        Activity activity = AppActivityManager.getTopActivity();
        boolean isMainActivity = activity instanceof MainFrameActivity;
        // Any of these conditions blocks showing now. The info is kept, so resumePendingGuide or
        // the config-ready event can retry it.
        if (appGuideShowing
                || !ForegroundState.getInstance().isForeground()
                || !isMainActivity
                || !configReady
                || getActiveDialogCount() != 0) {
            postConfigPending = true;
            pendingGuideInfo = info;
        } else {
            boolean shouldShow = false;
            if (info != null) {
                shouldShow = info.shouldShowGuideLoginNew();
            }
            // The dialog appears when the server asks for it or when the guide is forced by
            // config, but not while the guide is showing or after skipLoginDialog was set; either
            // way the pending state is cleared.
            if (shouldShow || AppConstants.isGuideLoginForced()) {
                if (!LoginGuideState.isGuideShowing()
                        && !skipLoginDialog) {
                    AppActivityManager.showLoginDialog(
                            context, info, loginFrom, LoginDialogActivity.allowDismissFinish, 6);
                }
            }
            postConfigPending = false;
        }
    }

    public void onEventMainThread(ConfigReadyEvent event) {
        DebugLog.debug("RequestGuideLogin",
                "ConfigReadyEvent: " + AppConstants.isGuideLoginForced());
        configReady = true;
        // Retries a guide that was deferred until config was ready; it is deferred again if
        // another condition still blocks it.
        if (postConfigPending) {
            handleGuideInfo(pendingGuideInfo);
        }
        if (!LoginGuideState.isGuideShowing()) {
            Activity activity = AppActivityManager.getTopActivity();
            if (ForegroundState.getInstance().isForeground()) {
                if (activity instanceof MainFrameActivity
                        && getActiveDialogCount() == 0) {
                    LoginGuideState.showGuide(activity);
                } else if (activity instanceof FALiveRoomInOneActivity) {
                    LoginGuideState.showGuide(activity);
                }
            }
        }
    }

    public static boolean isConfigReady() {
        return configReady;
    }

    /**
     * Only a change to zero triggers resumePendingGuide: going from 2 to 0 resumes, while setting
     * 0 when it is already 0 does nothing.
     */
    public static void setActiveDialogCount(int count) {
        int last = activeDialogCount;
        activeDialogCount = count;
        if (last != count && count == 0) {
            resumePendingGuide();
        }
    }

    public static int getActiveDialogCount() {
        return activeDialogCount;
    }

    public static void resumePendingGuide() {
        if (instance == null) {
            return;
        }
        DebugLog.debug("RequestGuideLogin",
                "onResume: mNeedShowLoginDialog " + instance.postConfigPending);
        if (instance.postConfigPending) {
            instance.handleGuideInfo(instance.pendingGuideInfo);
        }
    }

    public static void release() {
        if (instance != null) {
            EventBusHolder.getInstance().unregister(instance);
            instance = null;
        }
    }

    public static void setSkipLoginDialog(boolean skip) {
        if (instance != null) {
            instance.skipLoginDialog = skip;
        }
    }

    public static void onLiveRoomGuide(boolean[] holder) {
        if (instance != null) {
            instance.handleLiveRoomGuide(holder);
        }
    }

    /**
     * Live-room variant that needs only the foreground, the live room on top and config ready, and
     * shows the dialog only when the guide is forced, with no server info. When blocked, it marks
     * the guide pending and sets holder[0] for the caller; an empty array is left untouched.
     */
    private void handleLiveRoomGuide(boolean[] holder) {
        if (CommonDeviceInfo.isLoggedIn()) {
            postConfigPending = false;
            return;
        }
        if (ForegroundState.getInstance() == null) return;
        boolean isLiveRoom =
                AppActivityManager.getTopActivity() instanceof FALiveRoomInOneActivity;
        if (!ForegroundState.getInstance().isForeground()
            || !isLiveRoom
            || !configReady) {
            postConfigPending = true;
            if (holder.length >= 1) {
                holder[0] = true;
            }
        } else {
            if (AppConstants.isGuideLoginForced()
                && !LoginGuideState.isGuideShowing()
                && !skipLoginDialog) {
                AppActivityManager.showLoginDialog(context, null, loginFrom,
                        LoginDialogActivity.allowDismissFinish, 6);
            }
            postConfigPending = false;
        }
    }
}
