/*
 * Interpolates each padding in a straight line and returns a new Padding for each frame, since
 * Padding cannot be changed.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view;

import android.animation.TypeEvaluator;

/** Paddings part of the way from start to end. */
public class PaddingEvaluator implements TypeEvaluator<Padding> {
    @Override
    public Padding evaluate(float fraction, Padding start, Padding end) {
        return new Padding(mix(fraction, start.left, end.left), mix(fraction, start.top, end.top),
                mix(fraction, start.right, end.right), mix(fraction, start.bottom, end.bottom));
    }

    private static int mix(float fraction, int from, int to) {
        // The int cast truncates toward zero: 4 to 9 at fraction 0.5 gives 6.5, which becomes 6.
        return (int) (from + (to - from) * fraction);
    }
}
