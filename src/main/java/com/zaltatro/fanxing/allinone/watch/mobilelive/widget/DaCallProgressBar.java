/*
 * Fills a bar in one fixed opaque colour from the left edge, across progress times the view's
 * width.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The da-call bubble's time bar: a filled share (0..1) of its width. */
public class DaCallProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DaCallProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF7EB3);
    }

    /**
     * No clamping to 0..1 happens here; the value only sets the fill width, so 0.25 on a 200 px
     * wide view fills 50 px.
     */
    public void updateProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
    }
}
