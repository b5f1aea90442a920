/*
 * Base for app activities. It registers with EventBus only when a subclass declares onEvent
 * handlers or overrides one of the login hooks, and unregisters on destroy. It records the paused
 * and destroyed state and forwards resume and pause to empty hooks. It turns user login events
 * into calls to onLoginSuccess, onLogout and onUserStateChanged. It also adds small helpers for
 * finding views and showing toasts.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

public class BaseActivity extends FragmentActivity implements Handler.Callback {
    /**
     * paused and isPaused are always set together. The isPaused method reads paused.
     */
    protected boolean paused;
    protected boolean isPaused;
    /**
     * Set at the very start of onDestroy, so isActivityDestroyed is already true while subclasses
     * and the framework tear down.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decision is made once, when the activity is created. An activity that does not
        // register receives no UserLoginEvent, so its login hooks never run.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        isPaused = false;
        onActivityResumed();
        onPageResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        isPaused = true;
        onActivityPaused();
        onPagePause();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        // The check skips unregistering for activities that never registered. Unregistering
        // happens before super.onDestroy runs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Subclasses get the key first through handleKeyDown. Returning true consumes the key, and
        // super never sees it.
        if (handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean needEventBus() {
        // Both searches start at the concrete class and stop before BaseActivity, so
        // BaseActivity's own onEventMainThread and empty hooks do not count. Example: a subclass
        // that only overrides onLogout makes overridesAny true, so the activity registers. noArgs
        // is false, so onUserStateChanged(int) also matches.
        return declaresEventMethod(getClass(), BaseActivity.class)
                || overridesAny(getClass(), BaseActivity.class, false, "onLoginSuccess", "onLogout", "onUserStateChanged");
    }

    /** Whether cls, or a class between it and base, declares a method of one of the names (with no parameters when noArgs). */
    static boolean overridesAny(Class<?> cls, Class<?> base, boolean noArgs, String... names) {
        List<String> wanted = Arrays.asList(names);
        // The walk stops at base or at the top of the hierarchy. If base is not an ancestor, every
        // superclass up to Object is searched.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matching is by name only, so overloads and private methods with a wanted name
                // also count.
                if ((!noArgs || m.getParameterTypes().length == 0) && wanted.contains(m.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean declaresEventMethod(Class<?> cls, Class<?> base) {
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Any declared method whose name starts with onEvent counts, whatever its
                // parameters or visibility.
                if (m.getName().startsWith("onEvent")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onEventMainThread(UserLoginEvent event) {
        // Type 257 calls onLoginSuccess and type 260 calls onLogout. Every type, including those
        // two, then reaches onUserStateChanged. Example: type 257 leads to onLoginSuccess followed
        // by onUserStateChanged(257).
        if (event.type == 257) {
            onLoginSuccess();
        } else if (event.type == 260) {
            onLogout();
        }
        onUserStateChanged(event.type);
    }

    public void onLoginSuccess() {
    }

    public void onLogout() {
    }

    public void onUserStateChanged(int state) {
    }

    public boolean hasLoggedIn() {
        return CommonDeviceInfo.isLogin();
    }

    protected void onActivityResumed() {
    }

    protected void onActivityPaused() {
    }

    protected void onPageResume() {
    }

    protected void onPagePause() {
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getHostActivity() {
        return this;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isActivityDestroyed() {
        // The field also covers the stretch of onDestroy before super.onDestroy has run.
        // isDestroyed is the platform's own flag.
        return destroyed || isDestroyed();
    }

    public boolean isActivityFinished() {
        // isFinishingOrDestroyed is the same check. isActivityAlive and isAlive are its negation.
        return isFinishing() || isActivityDestroyed();
    }

    public boolean isFinishingOrDestroyed() {
        return isActivityFinished();
    }

    public boolean isActivityAlive() {
        return !isActivityFinished();
    }

    public boolean isAlive() {
        return isActivityAlive();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // Because of generic erasure, the cast here is only to View. A mismatch with the caller's
        // type raises ClassCastException where the result is assigned, not inside this method.
        return (T) findViewById(id);
    }

    public <T extends View> T findViewSafe(int id) {
        try {
            // Any RuntimeException raised while looking up the view gives null instead.
            return findView(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        // The id is resolved through getString, so an unknown id throws
        // Resources.NotFoundException.
        showToast(getString(resId));
    }
}
