/*
 * Base for the main screen's tab pages. It keeps the host activity, keeps subclasses with event
 * handlers on the default EventBus for their lifetime, and records tab focus. isTabVisible
 * combines that focus with the fragment's visibility. Focus reaches subclasses through
 * onTabFocusChanged, which calls onTabFocusChange.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.modul.mainframe.helper.FragmentFocusListener;

import de.greenrobot.event.EventBus;

public class BaseTabFragment extends Fragment implements FragmentFocusListener {
    /**
     * Set in onAttach; isHostInvalid treats null as no usable host.
     */
    protected Activity mActivity;
    private boolean tabFocused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    /** Tab pages with event handlers are on the default bus while they exist. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception.
        if (BaseActivity.declaresEventMethod(getClass(), BaseTabFragment.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, so subclasses without handlers, never registered, pass
        // through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public static String makeFragmentName(int viewId, long id) {
        // Builds the tag form that FragmentPagerAdapter gives its pages, e.g. viewId 7 and id 2
        // give "android:switcher:7:2", so a page's fragment can be found by tag.
        return "android:switcher:" + viewId + ":" + id;
    }

    public static Message obtainMessage(int what) {
        // The message has no target handler, so the caller must give it one before sending.
        return Message.obtain(null, what);
    }

    public boolean isHostInvalid() {
        // True when there is no activity, the activity is finishing, or the fragment is not added.
        // Check it before UI work that runs after an async reply.
        return mActivity == null || mActivity.isFinishing() || !isAdded();
    }

    public void onNewIntent(Intent intent) {
    }

    public void onTabFocusChange(boolean isFocused) {
        this.tabFocused = isFocused;
    }

    public boolean isTabVisible() {
        // Focus alone is not enough; the fragment must also be visible, so a hidden or detached
        // page returns false.
        return tabFocused && isVisible();
    }

    @Override
    public void onTabFocusChanged(boolean focused) {
        onTabFocusChange(focused);
    }

    public void onLoginSuccess() {
    }

    public void onLogout() {
    }

    public void onAccountChanged(int account) {
    }
}
