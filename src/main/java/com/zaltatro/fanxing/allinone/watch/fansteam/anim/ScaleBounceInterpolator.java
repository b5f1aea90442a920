package com.zaltatro.fanxing.allinone.watch.fansteam.anim;

import android.view.animation.Interpolator;

/** Grows past full size and settles back (a damped bounce at the end). */
public class ScaleBounceInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        return (float) (1 - Math.pow(2, -10 * t) * Math.cos(t * Math.PI * 3));
    }
}
