/*
 * A view that, once started, fades between full and 30% opacity until stopAnim clears the
 * animation.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/** The pulsing dot of the long-press guide. */
public class GuideCircleView extends View {

    public GuideCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        Animation pulse = new AlphaAnimation(1f, 0.3f);
        // Each fade lasts 500 ms, and REVERSE with INFINITE makes it fade back up, so one full
        // pulse takes 1000 ms.
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void stopAnim() {
        clearAnimation();
    }
}
