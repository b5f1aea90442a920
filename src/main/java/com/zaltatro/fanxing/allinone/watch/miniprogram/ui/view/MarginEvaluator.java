/*
 * Interpolates the four margins in a straight line and returns a new Margins for each frame.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view;

import android.animation.TypeEvaluator;

/** Margins part of the way from start to end. */
public class MarginEvaluator implements TypeEvaluator<Margins> {
    @Override
    public Margins evaluate(float fraction, Margins start, Margins end) {
        return new Margins().setMargins(mix(fraction, start.left, end.left), mix(fraction, start.top, end.top),
                mix(fraction, start.right, end.right), mix(fraction, start.bottom, end.bottom));
    }

    private static int mix(float fraction, int from, int to) {
        // The int cast truncates toward zero: 0 to 10 at fraction 0.55 gives 5, and 0 to -10 gives
        // -5.
        return (int) (from + (to - from) * fraction);
    }
}
