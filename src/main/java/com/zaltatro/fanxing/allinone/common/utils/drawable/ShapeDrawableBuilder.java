/*
 * Each setter writes straight into one GradientDrawable, which build then returns.
 */
package com.zaltatro.fanxing.allinone.common.utils.drawable;

import android.graphics.drawable.GradientDrawable;

/** A rounded rectangle of one colour, with an optional border. */
public class ShapeDrawableBuilder {
    /**
     * build hands out this same instance every time, so setters called afterwards also change
     * drawables already returned.
     */
    private final GradientDrawable drawable = new GradientDrawable();

    public ShapeDrawableBuilder setCornerRadius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    /**
     * The width is in pixels.
     */
    public ShapeDrawableBuilder setStroke(int width, int color) {
        drawable.setStroke(width, color);
        return this;
    }

    public GradientDrawable build() {
        return drawable;
    }
}
