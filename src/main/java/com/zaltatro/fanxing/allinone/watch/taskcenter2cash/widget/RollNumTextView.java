/*
 * Shows a numeric string by animating a float from zero to its parsed value over 800 ms. Each
 * frame is formatted with as many decimals as the string has, and the animation ends on the exact
 * original string; text that does not parse is shown at once.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/** A number that rolls up from zero to its value, keeping the value's decimals. */
public class RollNumTextView extends TextView {

    public RollNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void rollTo(final String number) {
        final float value;
        try {
            value = Float.parseFloat(number);
        } catch (NumberFormatException | NullPointerException e) {
            setText(number);
            return;
        }
        int dot = number.indexOf('.');
        // For "12.50" the dot is at index 2, so 5 - 2 - 1 = 2 decimals and the format is %.2f;
        // "300" has no dot and gives %.0f.
        final String format = "%." + (dot < 0 ? 0 : number.length() - dot - 1) + "f";
        ValueAnimator animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Locale.US keeps a dot as the decimal separator whatever the device locale.
                setText(String.format(Locale.US, format, (Float) animation.getAnimatedValue()));
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Ends on the caller's own string, so a value like "12.50" is not left as a
                // rounded float.
                setText(number);
            }
        });
        animator.start();
    }
}
