/*
 * Shows or hides one content view, and tells a listener only when its visibility really changes; a
 * ViewStub is inflated on attach. Static fields hold a blocked flag with its tip, and a
 * full-screen flag, shared by every instance.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

public class LiveDelegate {
    /**
     * Static, so setBlocked affects every reader for the life of the process, whichever instance
     * is on screen.
     */
    private static boolean blocked;
    /**
     * Starts empty rather than null, but setBlocked stores whatever tip it is given, null
     * included.
     */
    private static String blockedTip = "";
    private static boolean fullScreenMode;

    private final Activity activity;
    private View contentView;
    private OnVisibilityChangeListener listener;

    public LiveDelegate(Activity activity) {
        this.activity = activity;
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static String getBlockedTip() {
        return blockedTip;
    }

    public static void setBlocked(boolean isBlocked, String tip) {
        blocked = isBlocked;
        blockedTip = tip;
    }

    public static boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void attach(View view) {
        // A ViewStub is swapped for its inflated view. Attaching the same stub twice fails,
        // because inflate needs the stub to still have a parent.
        this.contentView = view instanceof ViewStub ? ((ViewStub) view).inflate() : view;
    }

    public void setListener(OnVisibilityChangeListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void setVisibility(int visibility) {
        // With no view attached, or with the view already in the wanted state, nothing happens and
        // the listener is not called. So calling show twice notifies only once.
        if (contentView == null || contentView.getVisibility() == visibility) {
            return;
        }
        contentView.setVisibility(visibility);
        if (listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }

    public void onPause() {
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }
}
