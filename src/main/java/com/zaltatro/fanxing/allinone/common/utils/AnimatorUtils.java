/*
 * SimpleAnimatorListener implements all four Animator callbacks as empty methods, so a subclass
 * overrides only the ones it needs. AnimatorListener adds nothing to it.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.animation.Animator;

public class AnimatorUtils {

    public static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /** SimpleAnimatorListener under the name the da-call bubble uses. */
    public static class AnimatorListener extends SimpleAnimatorListener {
    }
}
