/*
 * Gives a piece of screen logic tied to one Activity a lifecycle of its own. The host forwards
 * start, resume, pause, stop and destroy calls, under several alias names that all land on the
 * same hooks, and the tracker keeps its bound view and a destroyed flag. It joins the default
 * EventBus at construction only when the subclass needs it, turns UserLoginEvent types into
 * onLoginSuccess and onLogout, and leaves the bus in onDestroy. Late work checks isHostInvalid,
 * which is true once onDestroy has run or once the Activity is gone, finishing or destroyed.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;

import de.greenrobot.event.EventBus;

public class BaseActivityTracker {
    /**
     * activity, hostActivity and context all hold the Activity passed to the constructor.
     */
    protected Activity activity;
    protected Activity hostActivity;
    protected Context context;
    protected View rootView;
    /** The view the host bound (bindView/attachView). */
    protected View contentView;
    /**
     * Set by onDestroy and never cleared, so a destroyed tracker stays invalid even while its
     * Activity lives on.
     */
    private boolean destroyed;

    public BaseActivityTracker(Activity activity) {
        this.activity = activity;
        this.hostActivity = activity;
        this.context = activity;
        // needEventBus runs from this constructor and sees the runtime subclass through
        // getClass(). The isRegistered guard keeps EventBus from registering the same object
        // twice.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean needEventBus() {
        // Both checks run on the runtime class, with this class as the boundary. The second check
        // names onLoginSuccess and onLogout, the two hooks that onEventMainThread calls.
        return BaseActivity.declaresEventMethod(getClass(), BaseActivityTracker.class)
                || BaseActivity.overridesAny(getClass(), BaseActivityTracker.class, true, "onLoginSuccess", "onLogout");
    }

    /**
     * These factories build Messages with no target Handler, so sendToTarget cannot deliver them.
     * Pass them to a Handler, or to a Handler.Callback such as the one a delegate's sendMessage
     * uses.
     */
    public static Message obtainEmpty(int what) {
        return Message.obtain(null, what);
    }

    public static Message obtain(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    public static Message obtainMessage(int what) {
        return Message.obtain(null, what);
    }

    public static Message obtainMessage(int what, Object obj) {
        return Message.obtain(null, what, obj);
    }

    /**
     * Stores the view as both rootView and contentView, then calls onViewCreated. setRootView
     * changes only rootView and skips the hook.
     */
    public void attachView(View view) {
        rootView = view;
        contentView = view;
        onViewCreated(view);
    }

    public void bindView(View view) {
        attachView(view);
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public void onViewCreated(View view) {
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Context getHostContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    public boolean isHostInvalid() {
        // Checks the tracker's own destroyed flag first, then the Activity. isHostFinishing looks
        // only at the Activity, so it is false for a destroyed tracker whose Activity is still
        // running.
        return destroyed || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public boolean isActivityInvalid() {
        return isHostInvalid();
    }

    public boolean isHostDestroyed() {
        return isHostInvalid();
    }

    public boolean isFinishing() {
        return isHostFinishing();
    }

    public boolean isHostFinishing() {
        return activity == null || activity.isFinishing();
    }

    public boolean isActivityFinished() {
        return isHostInvalid();
    }

    public boolean isDestroyed() {
        return isHostInvalid();
    }

    /**
     * EventBus 2 delivers onEventMainThread on the main thread. Type 257 leads to onLoginSuccess,
     * 260 leads to onLogout, and any other type is ignored.
     */
    public void onEventMainThread(UserLoginEvent event) {
        if (event.type == 257) {
            onLoginSuccess();
        } else if (event.type == 260) {
            onLogout();
        }
    }

    public void onLoginSuccess() {
    }

    public void onLogout() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Can run more than once, through onRecycle, release or onDestroyPage. The isRegistered check
     * makes a repeat call skip unregister.
     */
    public void onDestroy() {
        destroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onRecycle() {
        onDestroy();
    }

    public void release() {
        onDestroy();
    }

    public void onHostResume() {
        onResume();
    }

    public void onStartPage() {
        onStart();
    }

    public void onResumePage() {
        onResume();
    }

    public void onPausePage() {
        onPause();
    }

    public void onStopPage() {
        onStop();
    }

    public void onDestroyPage() {
        onDestroy();
    }

    public void onPositionChanged(int position) {
    }
}
