/*
 * Draws an optional chat bubble behind a LinearLayout's children: a rounded top-to-bottom
 * gradient, an inset rounded fill over it, then the children, then a corner bitmap at the
 * bottom-right. Callers set the colours, border width, radius and icon, then turn the bubble on
 * with setBubbleEnabled. setBubbleColor, setBorder and setCornerRadius don't call invalidate, so
 * their changes appear only at the next redraw, which the enable toggle, reset or setCornerIcon
 * requests. reset zeroes every style value and drops the icon but leaves the enabled flag
 * unchanged.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a chat line that can wear the sender's chat bubble: a rounded fill with top and
 * bottom border colours and a corner icon, drawn only while the bubble is enabled.
 */
public class BubbleBgLinerLayout extends LinearLayout {
    private boolean bubbleEnabled;
    private int bubbleColor;
    private int borderTopColor;
    private int borderBottomColor;
    private int borderWidth;
    private float cornerRadius;
    private Bitmap cornerIcon;

    public BubbleBgLinerLayout(Context context) {
        super(context);
    }

    public BubbleBgLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBubbleEnabled(boolean enabled) {
        bubbleEnabled = enabled;
        invalidate();
    }

    public boolean isBubbleEnabled() {
        return bubbleEnabled;
    }

    public void reset() {
        bubbleColor = 0;
        borderTopColor = 0;
        borderBottomColor = 0;
        borderWidth = 0;
        cornerRadius = 0;
        cornerIcon = null;
        invalidate();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
    }

    /**
     * Width is in pixels and insets the fill from the top and bottom edges only, so the gradient
     * shows as bands above and below the fill and not at the sides.
     */
    public void setBorder(int topColor, int bottomColor, int width) {
        borderTopColor = topColor;
        borderBottomColor = bottomColor;
        borderWidth = width;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
    }

    public void setCornerIcon(Bitmap icon) {
        cornerIcon = icon;
        invalidate();
    }

    public Bitmap getCornerIcon() {
        return cornerIcon;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (bubbleEnabled) {
            GradientDrawable border = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{borderTopColor, borderBottomColor});
            border.setCornerRadius(cornerRadius);
            border.setBounds(0, 0, getWidth(), getHeight());
            border.draw(canvas);
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(bubbleColor);
            // Shrinks the fill radius by the border width so its curve follows the inner edge of
            // the border; clamped at 0, so radius 8 with width 12 gives square corners instead of
            // a negative radius.
            fill.setCornerRadius(Math.max(0, cornerRadius - borderWidth));
            fill.setBounds(0, borderWidth, getWidth(), getHeight() - borderWidth);
            fill.draw(canvas);
        }
        // Children draw after the bubble so they sit on top of it, and before the icon so the icon
        // overlaps them.
        super.dispatchDraw(canvas);
        if (bubbleEnabled && cornerIcon != null) {
            // Places the icon's bottom-right corner on the view's bottom-right corner.
            canvas.drawBitmap(cornerIcon, getWidth() - cornerIcon.getWidth(), getHeight() - cornerIcon.getHeight(), null);
        }
    }
}
