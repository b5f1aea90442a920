/*
 * Keeps a collapsed flag in step with the line limit: folded shows at most four lines, open has no
 * limit, and each toggle tells the listener the new state.
 */
package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text that folds to a few lines and opens again; its owner decides when folding is needed. */
public class SimpleExpandableTextView extends TextView {
    private static final int MAX_COLLAPSED_LINES = 4;
    private boolean collapsed;
    private OnExpandStateChangeListener listener;

    public interface OnExpandStateChangeListener {
        void onCollapsed(SimpleExpandableTextView view);

        void onExpanded(SimpleExpandableTextView view);
    }

    public SimpleExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    public int getMaxCollapsedLines() {
        return MAX_COLLAPSED_LINES;
    }

    /** Open, with nothing folded (a recycled row starts over). */
    public void reset() {
        // Resets without calling the listener.
        collapsed = false;
        setMaxLines(Integer.MAX_VALUE);
    }

    /**
     * Reports the flag only, not whether the text is long enough to be cut.
     */
    public boolean isCollapsed() {
        return collapsed;
    }

    public void toggle() {
        // The flag flips before the listener is called, so the listener sees the new isCollapsed
        // value.
        collapsed = !collapsed;
        setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        if (listener != null) {
            if (collapsed) {
                listener.onCollapsed(this);
            } else {
                listener.onExpanded(this);
            }
        }
    }
}
