/*
 * Keeps at most one view and listener pair registered at a time.
 */
package com.zaltatro.fanxing.allinone.watch.common.layout;

import android.view.View;
import android.view.ViewTreeObserver;

/** Hands a view's layout passes to a listener until stopWatching. */
public class GlobalLayoutWatcher {
    private View view;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    public void watch(View target, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        // Clears any earlier registration first, so a second watch never leaves the old listener
        // attached.
        stopWatching();
        view = target;
        listener = layoutListener;
        target.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void stopWatching() {
        // Removal goes through the view's current tree observer. With nothing watched nothing
        // happens, so calling stopWatching twice is harmless.
        if (view != null && listener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        view = null;
        listener = null;
    }
}
