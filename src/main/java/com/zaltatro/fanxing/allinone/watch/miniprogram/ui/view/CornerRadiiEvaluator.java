/*
 * Interpolates each of the four radii in a straight line and makes a new CornerRadii for each
 * frame. For example, topLeft from 0 to 24 at fraction 0.25 gives 6.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view;

import android.animation.TypeEvaluator;

/** Corner radii part of the way from start to end. */
public class CornerRadiiEvaluator implements TypeEvaluator<CornerRadii> {
    @Override
    public CornerRadii evaluate(float fraction, CornerRadii start, CornerRadii end) {
        return new CornerRadii(mix(fraction, start.topLeft, end.topLeft), mix(fraction, start.topRight, end.topRight),
                mix(fraction, start.bottomRight, end.bottomRight), mix(fraction, start.bottomLeft, end.bottomLeft));
    }

    private static float mix(float fraction, float from, float to) {
        // There is no clamping, so a fraction past 1 from an overshooting interpolator goes beyond
        // end.
        return from + (to - from) * fraction;
    }
}
