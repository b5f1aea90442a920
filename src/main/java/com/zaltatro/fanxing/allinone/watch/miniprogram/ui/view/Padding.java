/*
 * An immutable snapshot of four paddings, either given or read from a view when it is built. Later
 * changes to the view do not change it.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view;

import android.view.View;

/** A view's four paddings, to animate between. */
public class Padding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Padding(View view) {
        // Reads left and right padding, not start and end.
        this(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
