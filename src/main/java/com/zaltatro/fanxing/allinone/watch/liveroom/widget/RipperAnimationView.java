/*
 * Draws one antialiased stroked circle centered in the view, inset so the whole stroke stays
 * inside the bounds.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The ring around a live star's avatar. */
public class RipperAnimationView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RipperAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The 2 dp stroke is converted to pixels through the screen density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FF4E6B"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side minus the stroke width. A 100×80 px view with a 4 px stroke gets
        // radius 40 − 4 = 36.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        // Clamped at 0, so a view smaller than twice the stroke still draws no negative radius.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(radius, 0), paint);
    }
}
