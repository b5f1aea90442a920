/*
 * Base class for objects that act for an Activity. Each delegate holds the Activity until detach
 * clears it, and isActivityGone lets subclasses check for that before touching it. Static helpers
 * wrap third-party auth results in a ThirdPartyAuthEvent and post it on the default EventBus.
 * Subclasses supply release logic, a type and a priority.
 */
package com.zaltatro.fanxing.core.common.activity;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.core.modul.user.event.ThirdPartyAuthEvent;

import de.greenrobot.event.EventBus;

/**
 * Activity 行为代理。
 */
public abstract class ActivityDelegate {
    protected Activity activity;
    public ActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    public abstract void onRelease();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    /**
     * 解除与 Activity 的关联
     */
    public void detach() {
        this.activity = null;
    }

    public abstract int getType();

    public abstract int getPriority();

    /**
     * 通过 EventBus 发送事件
     */
    public static void postMessageEvent(int requestCode, String token, String openId, String code) {
        ThirdPartyAuthEvent event = new ThirdPartyAuthEvent(requestCode, token, openId, code);
        EventBus.getDefault().post(event);
    }

    public static void postCodeEvent(int requestCode, String code) {
        // Passes -1 as the first constructor argument; postTypeEvent uses the same constructor
        // with 0 and a null code.
        ThirdPartyAuthEvent event = new ThirdPartyAuthEvent(-1, requestCode, code);
        EventBus.getDefault().post(event);
    }

    public static void postTypeEvent(int requestCode) {
        ThirdPartyAuthEvent event = new ThirdPartyAuthEvent(0, requestCode, null);
        EventBus.getDefault().post(event);
    }

    /**
     * True after detach or once the Activity is finishing, so callbacks arriving late can bail out
     * instead of using a dead Activity.
     */
    protected boolean isActivityGone() {
        return this.activity == null || this.activity.isFinishing();
    }
}
