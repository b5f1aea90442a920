/*
 * A FrameLayout registers itself as a pre-draw listener when constructed. On the first callback it
 * unregisters, which makes it fire once. It then posts the listener call to its own message queue,
 * so the callback runs after that draw pass rather than inside it. wrap places a parentless view
 * inside a new layout so that the view fills it.
 */
package com.zaltatro.fanxing.allinone.base.fawatchdog.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/** Wraps the main page's content and tells its listener once, when the first frame is about to be drawn. */
public class DrawingListenerLayout extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {
    private DrawingListener drawingListener;

    public interface DrawingListener {
        void onMainPageReady();
    }

    public DrawingListenerLayout(Context context) {
        super(context);
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    public static DrawingListenerLayout wrap(View content) {
        // A view that already has a parent cannot be added to another, so wrap returns null
        // instead of letting addView throw. Callers must handle null both for this case and for a
        // null view.
        if (content == null || content.getParent() != null) {
            return null;
        }
        DrawingListenerLayout layout = new DrawingListenerLayout(content.getContext());
        layout.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setDrawingListener(DrawingListener listener) {
        this.drawingListener = listener;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener before anything else means later frames never reach this method. A
        // listener set after the first pre-draw is therefore never called.
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (drawingListener != null) {
            // The listener is only checked here. The field is read again when the posted task
            // runs, after the current draw pass.
            post(new Runnable() {
                @Override
                public void run() {
                    drawingListener.onMainPageReady();
                }
            });
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
