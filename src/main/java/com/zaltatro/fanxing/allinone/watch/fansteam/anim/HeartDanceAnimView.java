/*
 * An image view that stays hidden until a dance starts; starting shows it and loops a scale pulse,
 * and stopping cancels the pulse and hides it again. startDance and stopDance can be called in any
 * order.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam.anim;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;

/** The beating heart of the fans-team button while the user holds it to like the star. */
public class HeartDanceAnimView extends ImageView {
    private ObjectAnimator dance;

    public HeartDanceAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.fa_dynamics_like_checked);
        setVisibility(GONE);
    }

    /** Starts the beat; false when it already beats. */
    public boolean startDance() {
        if (dance != null && dance.isRunning()) {
            return false;
        }
        setVisibility(VISIBLE);
        // Each 500 ms cycle scales both axes from 1 to 1.3 and back to 1, and it repeats until
        // cancelled.
        dance = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.3f, 1f));
        dance.setDuration(500);
        dance.setRepeatCount(ValueAnimator.INFINITE);
        dance.start();
        return true;
    }

    public void stopDance() {
        if (dance != null) {
            dance.cancel();
            // Dropping the animator lets the next startDance build a fresh one; calling stopDance
            // while idle only hides the view.
            dance = null;
        }
        setVisibility(GONE);
    }
}
