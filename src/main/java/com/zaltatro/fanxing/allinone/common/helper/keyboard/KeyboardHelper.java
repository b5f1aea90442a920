/*
 * Detects the soft keyboard by watching global layout passes of an activity's decor view. It
 * compares the root height with the visible frame and reports only changes between shown and
 * hidden to a KeyboardStateListener. Repeated layouts with the keyboard open fire nothing more.
 * release detaches the layout listener that register attached.
 */
package com.zaltatro.fanxing.allinone.common.helper.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper {
    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int state = KeyboardStateListener.STATE_HIDE;

    public void register(Activity activity, final KeyboardStateListener listener) {
        // Detaches any earlier registration first, so one helper never leaves two listeners on a
        // view tree.
        release();
        rootView = activity.getWindow().getDecorView();
        // 150 dp in pixels; at density 3 this is 450 px, so a smaller covered strip such as a
        // navigation bar counts as hidden.
        final int threshold = (int) (150 * activity.getResources().getDisplayMetrics().density);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                // Height covered below the visible frame; a 2400 px root with a visible bottom of
                // 1500 gives 900, which is above the threshold, so shown.
                int height = rootView.getRootView().getHeight() - visible.bottom;
                int newState = height > threshold ? KeyboardStateListener.STATE_SHOW : KeyboardStateListener.STATE_HIDE;
                // Neither release nor register resets state, so a new registration reports only
                // when the first layout differs from the last known state.
                if (newState != state) {
                    state = newState;
                    // The height is sent only with STATE_SHOW; hiding reports 0.
                    listener.onKeyboardStateChanged(newState, newState == KeyboardStateListener.STATE_SHOW ? height : 0);
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void release() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }
}
