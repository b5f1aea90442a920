/*
 * Supplies rows to a WheelView: subclasses provide a count and the text for each index, and
 * getItem inflates the item layout and puts that text into it. The wheel registers itself through
 * attach, which lets notifyDataChanged rebuild its rows.
 */
package com.zaltatro.fanxing.allinone.common.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Rows of a WheelView: each row is the item layout with its text view showing getItemText. */
public abstract class WheelAdapter {
    private final Context context;
    private final int itemLayoutId;
    private int textViewId;
    private WheelView wheel;

    protected WheelAdapter(Context context, int itemLayoutId) {
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public void setTextViewId(int textViewId) {
        this.textViewId = textViewId;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemCount();

    /** Redraws the wheel's rows after the data changed. */
    public void notifyDataChanged() {
        if (wheel != null) {
            wheel.refresh();
        }
    }

    void attach(WheelView wheel) {
        this.wheel = wheel;
    }

    View getItem(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        // When no text view id is set, the inflated root itself must be a TextView, or the cast
        // throws ClassCastException.
        TextView text = (TextView) (textViewId != 0 ? view.findViewById(textViewId) : view);
        text.setText(getItemText(index));
        return view;
    }
}
