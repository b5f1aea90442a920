/*
 * TextView that draws a white ring around its text. The ring grows clockwise from the top while a
 * ValueAnimator moves progress from 0 to 1 over the duration, which defaults to 3000 ms. start is
 * the same as startCountdown. stop cancels the animation and keeps the current arc, and release
 * also resets progress to zero.
 */
package com.zaltatro.fanxing.splash.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class ProgressTextView extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private long duration = 3000L;
    private float progress;
    private ValueAnimator animator;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);
    }

    /**
     * Only affects the next countdown; one already running keeps its own duration.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void startCountdown() {
        // Cancels any running countdown first, so only one animator writes to progress at a time.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                // Each animation frame sets progress and asks for a redraw, and onDraw turns
                // progress into the arc.
                invalidate();
            }
        });
        animator.start();
    }

    public void start() {
        startCountdown();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void release() {
        stop();
        // Does not request a redraw; the cleared arc appears at the next draw.
        progress = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the 4-pixel stroke keeps the ring inside the view. For example, a
        // 100x100 view gives a rect from 2 to 98.
        float inset = paint.getStrokeWidth() / 2;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees starts the arc at twelve o'clock, and the sweep is 360 times progress. For
        // example, progress 0.25 draws a 90-degree arc.
        canvas.drawArc(rect, -90f, 360f * progress, false, paint);
    }
}
