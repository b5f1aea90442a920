/*
 * Collects a corner radius and a fill colour and makes a new rectangle GradientDrawable on each
 * build, so one builder can produce many drawables.
 */
package com.zaltatro.fanxing.allinone.common.utils.drawable;

import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {
    /**
     * Unset fields stay 0: square corners and a fully transparent fill.
     */
    private float cornerRadius;
    private int color;

    public static DrawableBuilder create() {
        return new DrawableBuilder();
    }

    public DrawableBuilder setCornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * Alias of setCornerRadius; solidColor below aliases setColor in the same way.
     */
    public DrawableBuilder cornerRadius(float radius) {
        return setCornerRadius(radius);
    }

    public DrawableBuilder setColor(int color) {
        this.color = color;
        return this;
    }

    public DrawableBuilder solidColor(int color) {
        return setColor(color);
    }

    public GradientDrawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        return drawable;
    }
}
