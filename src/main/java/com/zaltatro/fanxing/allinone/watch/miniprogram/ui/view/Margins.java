/*
 * A mutable holder of a view's left, top, right and bottom margins. The no-argument constructor
 * and setMargins serve MarginEvaluator, and the setters return this so calls can chain.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view;

import android.view.View;
import android.view.ViewGroup;

/** A view's four margins, taken from its layout params, to animate between. */
public class Margins {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Margins() {
    }

    public Margins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Layout params that are not MarginLayoutParams, or no params at all, leave all four
        // margins at 0.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
    }

    public Margins setMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public Margins setLeft(int left) {
        this.left = left;
        return this;
    }
}
