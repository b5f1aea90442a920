/*
 * Runs the pickup flow for one page source: users who are logged out are sent to a login screen,
 * and users who are logged in either open a chat directly or first go through PickupPresenter. The
 * presenter's result is not returned to the caller but posted as a PickupEvent on the default
 * EventBus; onEventMainThread then opens the chat on success or shows a toast on failure. Because
 * the bus is global, the pageSource carried in each event is what keeps one delegate from acting
 * on another page's result. The class also offers a chat-state query, a foreground/login check for
 * toggles, and a static view switch.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgItemInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.PickupCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.PickupPresenter;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgCenterUtils;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgExtUtils;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.modul.user.ui.LoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.LoginDialogActivity;
import com.zaltatro.fanxing.modul.msgcenter.callback.ChatStateCallback;
import com.zaltatro.fanxing.modul.msgcenter.callback.ToggleStateListener;
import com.zaltatro.fanxing.modul.msgcenter.event.PickupEvent;
import com.zaltatro.fanxing.modul.msgcenter.net.ChatStateApi;
import com.zaltatro.fanxing.modul.msgcenter.entity.CheckChatStateEntity;

import de.greenrobot.event.EventBus;

public class PickupDelegate extends BaseActivityTracker {
    /**
     * Built in the constructor with this delegate's pageSource; onDestroy releases it and sets it
     * to null.
     */
    private PickupPresenter pickupHelper;
    private int pageSource;

    public PickupDelegate(Activity activity, final int pageSource) {
        super(activity);
        this.pageSource = pageSource;
        this.pickupHelper = new PickupPresenter(activity, new PickupCallback() {
            @Override
            public void onPickupResult(long userId, boolean success, Integer code, String message) {
                super.onPickupResult(userId, success, code, message);
                // The result goes to the global bus rather than straight to this delegate, so any
                // receiver of PickupEvent sees it and must filter on the pageSource stored in the
                // event.
                EventBus.getDefault().post(new PickupEvent(pageSource, userId, success, code, message));
            }
        }, pageSource, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.pickupHelper != null) {
            this.pickupHelper.onDestroy();
            this.pickupHelper = null;
        }
    }

    /**
     * Starts only a login screen, never a chat: fast login when a previous login record exists for
     * this context, the full login screen otherwise.
     */
    public static void openChatOrLogin(Context context) {
        if (LoginInfoReporter.getLastLoginInfo(context) != null) {
            AppActivityManager.startFastLogin(context);
        } else {
            AppActivityManager.startLogin(context);
        }
    }

    /**
     * Passes two flags: whether this delegate's activity counts as in front, and the current login
     * state. With a login screen on top, the first flag is false only when the activity directly
     * beneath it is this host; otherwise it is true only when the host is itself the top activity.
     * Example: login over host gives false, host on top gives true, another screen on top gives
     * false.
     */
    public void notifyUserState(ToggleStateListener toggleStateListener) {
        if (toggleStateListener == null) {
            return;
        }
        boolean loggedIn = CommonDeviceInfo.isLogin();
        Activity topActivity = AppActivityManager.getTopActivity();
        Activity previousActivity = AppActivityManager.getActivityFromTop(1);
        boolean fromLogin = true;
        // A null top activity matches neither login class, so it takes the non-login branch and
        // compares against null.
        if (!(topActivity instanceof LoginActivity) && !(topActivity instanceof LoginDialogActivity)) {
            fromLogin = false;
        }
        if (fromLogin) {
            toggleStateListener.onToggleChanged(!(previousActivity != null && previousActivity == getActivity()), loggedIn);
        } else {
            toggleStateListener.onToggleChanged(getActivity() == topActivity, loggedIn);
        }
    }

    /**
     * A logged-out user always sees the first view. A logged-in user gets the view chosen by
     * showFirst. 4 is INVISIBLE, so both views keep their layout space.
     */
    public static void switchViews(View firstView, View secondView, boolean showFirst) {
        if (CommonDeviceInfo.isLogin()) {
            if (showFirst) {
                firstView.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.INVISIBLE);
                return;
            }
            firstView.setVisibility(View.INVISIBLE);
            secondView.setVisibility(View.VISIBLE);
            return;
        }
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.INVISIBLE);
    }

    private void startPickup(long userId) {
        MsgCenterUtils.openChat(getContext(), MsgItemInfo.builder().setPageSource(this.pageSource).setTargetUserId(userId).build());
    }

    public void onEventMainThread(PickupEvent pickupEvent) {
        // Events carrying a different pageSource belong to another delegate and are ignored.
        if (isHostInvalid() || pickupEvent == null || pickupEvent.pageSource != this.pageSource) {
            return;
        }
        DebugLog.log("REQ-12196_pickup", "触发搭讪逻辑的页面来源：" + this.pageSource);
        if (pickupEvent.success) {
            startPickup(pickupEvent.userId);
        } else {
            String str = pickupEvent.message;
            // Shows the default failure text when the server message is null or empty.
            FxToast.show(getActivity(), TextUtils.isEmpty(str) ? "搭讪失败" : str, 0, 1);
        }
    }

    /**
     * Logged-in users go through the presenter's server-side pickup, and the outcome arrives later
     * as a PickupEvent.
     */
    public void pickUpIfLogged(Context context, long userId) {
        if (isHostInvalid()) {
            return;
        }
        if (!CommonDeviceInfo.isLogin()) {
            openChatOrLogin(context);
        } else {
            checkChatState(userId);
        }
    }

    /**
     * Unlike pickUpIfLogged, this skips the presenter and opens the chat at once, so no
     * PickupEvent is produced.
     */
    public void pickUpOrLogin(Context context, long userId) {
        if (isHostInvalid()) {
            return;
        }
        if (!CommonDeviceInfo.isLogin()) {
            openChatOrLogin(context);
        } else {
            startPickup(userId);
        }
    }

    private void checkChatState(long userId) {
        if (this.getActivity() == null || isHostInvalid()) {
            return;
        }
        // The extra payload is built from the current user's id and the target id; the outcome is
        // delivered through the callback installed in the constructor, not returned here.
        this.pickupHelper.pickup(userId, MsgExtUtils.buildPickupExt(CommonDeviceInfo.getUserId(), userId));
    }

    /**
     * The callback gets the entity on success and null on failure or network error; it is never
     * called if the activity is null at call time or the host is invalid when the response
     * arrives.
     */
    public void queryChatState(long userId, final ChatStateCallback chatStateCallback) {
        if (this.getActivity() == null) {
            return;
        }
        ChatStateApi.requestChatState(this.getActivity().getClass(), userId, new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // The cast assumes the response entity is a CheckChatStateEntity; any other type
                // throws ClassCastException.
                handleChatState((CheckChatStateEntity) baseEntity);
            }

            public void handleChatState(CheckChatStateEntity checkChatStateEntity) {
                if (isHostInvalid()) {
                    return;
                }
                if (chatStateCallback != null) {
                    chatStateCallback.onChatStateChecked(checkChatStateEntity);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                if (isHostInvalid()) {
                    return;
                }
                if (chatStateCallback != null) {
                    chatStateCallback.onChatStateChecked(null);
                }
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) {
                    return;
                }
                // Sends network errors through onFail with the fixed code 100000, so the callback
                // sees null, just as for a server failure.
                onFail(Integer.valueOf(100000), "当前没有网络,请检查网络设置");
            }
        });
    }
}
