/*
 * An image view that switches between a checked and an unchecked drawable on each tap. The
 * constructor installs its own click handler, which flips the state through setChecked and then
 * reports the new state to the listener. Calling setChecked directly updates the image and may
 * play the scale effect, but does not notify the listener.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.shineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;

/** The like heart: a tap flips it and tells the listener; liked shows the red heart. */
public class ShineButton extends ImageView {
    /**
     * Starts false, so the constructor shows the normal drawable.
     */
    private boolean checked;
    private boolean animationEnabled = true;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        showState();
        // A view holds one click listener, so a later setOnClickListener on this button replaces
        // this toggle handler.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!checked);
                if (listener != null) {
                    listener.onCheckedChanged(ShineButton.this, checked);
                }
            }
        });
    }

    public void setOnCheckStateChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** The burst around the heart on a like (off: the heart only changes). */
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        showState();
        // Only checking with animation on plays the effect, even when the button was already
        // checked. The view jumps to 120% and shrinks back to full size over 200 ms; unchecking
        // never animates.
        if (checked && animationEnabled) {
            setScaleX(1.2f);
            setScaleY(1.2f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    private void showState() {
        setImageResource(checked ? R.drawable.fa_dynamics_like_checked : R.drawable.fa_dynamics_like_normal);
    }
}
