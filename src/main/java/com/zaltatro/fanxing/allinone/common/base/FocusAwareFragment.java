/*
 * A Fragment base that funnels pager hints and show or hide changes into one onVisibleChanged
 * hook, and forwards host window focus, tab and new-intent calls to empty hooks. It joins the
 * default EventBus between onCreate and onDestroy when its subclass calls for it. It remembers the
 * Activity it was attached to and uses it for the validity checks.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.user.event.UserChangeEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;

import de.greenrobot.event.EventBus;

public class FocusAwareFragment extends Fragment {
    protected Activity hostActivity;

    public static Message buildArgsMessage(int what, int arg1, int arg2, String obj) {
        // The Message has no target Handler, so it must be handed to a Handler or callback rather
        // than sent with sendToTarget.
        return Message.obtain(null, what, arg1, arg2, obj);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration depends on BaseActivity's check of the runtime class against this class.
        // The isRegistered guard avoids registering the same object twice.
        if (BaseActivity.declaresEventMethod(getClass(), FocusAwareFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches the fragment during or after
        // its teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both sources feed the same hook, and nothing filters repeats. A hint of true followed by
        // onHiddenChanged(false) calls onVisibleChanged(true) twice.
        onVisibleChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibleChanged(!hidden);
    }

    public void onEventMainThread(UserLoginEvent event) {
    }

    public void onEventMainThread(UserChangeEvent event) {
    }

    public Activity getHostActivity() {
        // Falls back to getActivity() when onAttach got a context that is not an Activity.
        return hostActivity != null ? hostActivity : getActivity();
    }

    public BaseActivity getBaseActivity() {
        Activity activity = getHostActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public boolean isHostInvalid() {
        Activity activity = getHostActivity();
        // Also true once the fragment is no longer added, even if its Activity is still running.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    public boolean isInvalid() {
        return isHostInvalid();
    }

    public boolean isViewAlive() {
        return getView() != null;
    }

    public int getDialogTheme() {
        return 0;
    }

    public void handleNewIntent(Intent intent) {
    }

    public void setWindowFocus(boolean hasFocus) {
        onHostWindowFocusChanged(hasFocus);
    }

    public void onHostWindowFocusChanged(boolean hasFocus) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    public void onTabFocusChanged(boolean focused) {
    }

    public void onTabChanged(int currentTab) {
    }

    public boolean isCustomTab() {
        return false;
    }
}
