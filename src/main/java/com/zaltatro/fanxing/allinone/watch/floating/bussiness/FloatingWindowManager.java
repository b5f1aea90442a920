/*
 * Process-wide singleton that keeps the floating window's enabled and showing flags, plus a weakly
 * held activity and page config.
 */
package com.zaltatro.fanxing.allinone.watch.floating.bussiness;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class FloatingWindowManager {
    private static final FloatingWindowManager INSTANCE = new FloatingWindowManager();
    private boolean enabled;
    private boolean showing;
    private boolean aboveMainFrame;
    private WeakReference<Activity> attached;
    private Object pageConfig;

    public static FloatingWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also clears showing, so showing is never true while the window is disabled.
        if (!enabled) {
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        // A request to show while disabled is stored as false; call setEnabled(true) before
        // setShowing(true).
        this.showing = enabled && showing;
    }

    public void attach(Activity activity, Object pageConfig) {
        this.attached = new WeakReference<>(activity);
        this.pageConfig = pageConfig;
    }

    public void setAboveMainFrame(boolean aboveMainFrame) {
        this.aboveMainFrame = aboveMainFrame;
    }

    /**
     * Clears showing and the attachment but leaves enabled as it was.
     */
    public void release() {
        showing = false;
        attached = null;
        pageConfig = null;
    }
}
