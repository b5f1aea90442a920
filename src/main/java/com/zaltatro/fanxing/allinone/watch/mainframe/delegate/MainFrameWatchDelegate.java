/*
 * Keeps a main screen's state for the floating watch window and passes it to
 * FloatingWindowManager. setEnabled stores the flag and forwards it, refresh shows the window only
 * when asked and ready, and reset hides it. The active flag is only stored and read here.
 */
package com.zaltatro.fanxing.allinone.watch.mainframe.delegate;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.watch.floating.bussiness.FloatingWindowManager;

public class MainFrameWatchDelegate {
    private final Activity activity;
    private boolean active;
    private boolean enabled;

    public MainFrameWatchDelegate(Activity activity, boolean active) {
        this.activity = activity;
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        FloatingWindowManager.getInstance().setEnabled(enabled);
    }

    /** Ready when the floating watch window is enabled and the host is alive. */
    public boolean isReady() {
        return enabled && activity != null && !activity.isFinishing();
    }

    public void refresh(boolean show) {
        // show false always hides the window. show true also hides it when isReady fails, for
        // example while the activity is finishing.
        FloatingWindowManager.getInstance().setShowing(show && isReady());
    }

    public void reset(boolean keepActive) {
        active = keepActive;
        FloatingWindowManager.getInstance().setShowing(false);
    }

    public void onPause() {
        active = false;
    }
}
