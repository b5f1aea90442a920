/*
 * Clips everything its children draw to a rounded rectangle of the frame's current size. The path
 * is rebuilt on every draw, so a size change needs no extra step, and setRadius redraws at once.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame whose children are clipped to rounded corners (radius in px). */
public class RoundCornerLayout extends FrameLayout {
    private final Path clip = new Path();
    private float radius;

    public RoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A radius of 0 gives square corners.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore bracket the clip, so it does not apply to what is drawn after the
        // children, such as the foreground.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
