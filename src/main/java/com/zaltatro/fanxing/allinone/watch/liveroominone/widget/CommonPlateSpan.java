/*
 * A clickable span for a chat line's plate. It paints its text in one given colour with no link
 * underline, and it passes each tap to an optional listener, so the span holds no click logic of
 * its own.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** An event or ceremony plate of a chat line; a tap goes to the listener. */
public class CommonPlateSpan extends ClickableSpan {
    public interface OnCommonPlateClickListener {
        void onCommonPlateClick(View view);
    }

    private final OnCommonPlateClickListener listener;
    private final int color;

    public CommonPlateSpan(int color, OnCommonPlateClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes a tap do nothing.
        if (listener != null) {
            listener.onCommonPlateClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
