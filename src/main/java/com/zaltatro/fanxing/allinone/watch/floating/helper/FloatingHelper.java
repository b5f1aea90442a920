/*
 * Singleton that remembers an activity and an anchor view through weak references, so holding them
 * here does not keep either from being garbage-collected.
 */
package com.zaltatro.fanxing.allinone.watch.floating.helper;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;

public class FloatingHelper {
    private static final FloatingHelper INSTANCE = new FloatingHelper();
    private WeakReference<Activity> activity;
    private WeakReference<View> anchor;

    public static FloatingHelper getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, View anchor) {
        this.activity = new WeakReference<>(activity);
        this.anchor = new WeakReference<>(anchor);
    }
}
