/*
 * Contract for objects that build enter and exit animators and can reset or cancel their
 * animations.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.animation.Animator;

public interface AnimatorController {
    Animator createEnterAnimator();
    Animator createExitAnimator();
    void resetAnimations();
    void cancelAnimations();
}
