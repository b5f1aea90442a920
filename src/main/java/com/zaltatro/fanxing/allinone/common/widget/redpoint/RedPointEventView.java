/*
 * A View that fills the largest centred circle in a fixed red colour while its flag is on, and
 * draws nothing of its own otherwise. registerEvents replaces the stored list of event names with
 * the given names, or leaves the list empty for null.
 */
package com.zaltatro.fanxing.allinone.common.widget.redpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RedPointEventView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> events = new ArrayList<>();
    private boolean redPointVisible;

    public RedPointEventView(Context context) {
        this(context, null);
    }

    public RedPointEventView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF3B30"));
    }

    public void registerEvents(List<String> names) {
        events.clear();
        if (names != null) {
            events.addAll(names);
        }
    }

    public void setRedPointVisible(boolean visible) {
        // Invalidates only on a real change, so repeated calls with the same value trigger no
        // redraw.
        if (redPointVisible != visible) {
            redPointVisible = visible;
            invalidate();
        }
    }

    public boolean isRedPointVisible() {
        return redPointVisible;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redPointVisible) {
            // The radius is half the shorter side, e.g. a 20×12 view draws a circle of radius 6
            // centred at (10,6).
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
    }
}
