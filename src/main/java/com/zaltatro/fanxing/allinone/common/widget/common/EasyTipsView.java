/*
 * A TextView whose background is a single rounded GradientDrawable; setBubbleColor recolours that
 * same drawable, so the corners set in the constructor stay.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text bubble of a colour of its own. */
public class EasyTipsView extends TextView {
    private final GradientDrawable bubble = new GradientDrawable();

    public EasyTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, e.g. 24px at density 3.
        bubble.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }

    public void setBubbleColor(int color) {
        bubble.setColor(color);
        invalidate();
    }
}
