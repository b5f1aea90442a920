/*
 * Draws a filled, anti-aliased circle centred in the view and shows only the part of it that falls
 * inside a clip rectangle chosen by a mode and an offset from XML attributes. onMeasure caches the
 * size and derives the centre, the radius (half the shorter side) and the clip rectangle. onDraw
 * clips to that rectangle and paints the circle, so measuring must happen before anything is
 * drawn.
 */
package com.zaltatro.fanxing.core.modul.user.ui.flavor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.fanxing.R;

/**
 * 裁切成圆形的view
 *
 */
public class ClipCircleView extends View {

    /**
     * Cached by onMeasure and read by onDraw; both stay 0 until a positive measurement arrives.
     */
    private int width;
    private int height;
    private int centerX;
    private int centerY;
    private int radius;
    private Paint paint;

    /**
     * From the switch below: 0 keeps a bottom strip, 1 a top strip, 2 a right strip, 3 a left
     * strip, and any other value applies no clip; clipOffset is the strip's thickness in pixels.
     */
    private int clipMode;
    private int clipOffset;
    private Rect clipRect;

    public ClipCircleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ClipCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ClipCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ClipCircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClipCircleView);
        // Styleable indices used here: 2 is the fill colour, falling back to R.color.transparent;
        // 0 is the mode, default 0; 1 is the offset, default 0.
        int color = typedArray.getColor(2, getResources().getColor(R.color.transparent));
        clipMode = typedArray.getInt(0, 0);
        clipOffset = typedArray.getDimensionPixelSize(1, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // The TypedArray is recycled only after all three values have been read.
        typedArray.recycle();
        clipRect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        if (width > 0 && height > 0) {
            centerX = width / 2;
            centerY = height / 2;
            // Example: a 200x100 view gives centre (100, 50) and radius 50.
            radius = Math.min(width, height) / 2;

            switch (clipMode) {
                case 2:
                    //保留右侧区域
                    int left;
                    // An offset of zero or less, or one at least as wide as the view, sets left to
                    // width and gives an empty rectangle, so nothing is drawn. Width 200 with
                    // offset 60 keeps x 140 to 200.
                    if (clipOffset <= 0) {
                        left = width;
                    } else {
                        left = width > clipOffset ? width - clipOffset : width;
                    }
                    clipRect.set(left, 0, width, height);
                    break;
                case 1:
                    //保留顶部区域
                    int bottom = Math.max(clipOffset, 0);
                    clipRect.set(0, 0, width, bottom);
                    break;
                case 3:
                    //保留左侧区域
                    int right = Math.max(clipOffset, 0);
                    clipRect.set(0, 0, right, height);
                    break;
                case 0:
                    //保留底部区域
                    int top;
                    // Height 100 with offset 40 gives top 60, which keeps y 60 to 100. A
                    // non-positive offset, or one of at least the height, leaves the rectangle
                    // empty.
                    if (clipOffset <= 0) {
                        top = height;
                    } else {
                        top = height > clipOffset ? height - clipOffset : height;
                    }
                    clipRect.set(0, top, width, height);
                    break;
                default:
                    //不裁切
                    clipRect.set(0, 0, width, height);
                    break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until a positive size has been measured, since the centre, radius and clip
        // rectangle are not set before then.
        if (width == 0 || height == 0) {
            return;
        }
        // Saving and restoring keeps the clip from applying to anything drawn later on the same
        // canvas.
        canvas.save();
        canvas.clipRect(clipRect);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.restore();
    }
}
