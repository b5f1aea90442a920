/*
 * Plays an enter or exit animator built by an AnimatorController and keeps at most one running.
 * Each show or hide cancels the previous animator, asks the controller for a new one and starts it
 * with the stored duration. With no controller, show and hide do nothing. release cancels, tells
 * the controller to cancel its animations and drops it, so later calls do nothing until a
 * controller is set again.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

import android.animation.Animator;

import com.zaltatro.fanxing.modul.mainframe.helper.AnimatorController;

public class MainFrameWidget {
    private AnimatorController animatorController;
    /**
     * Passed to Animator.setDuration, so it is in milliseconds; it stays 0 until setDuration is
     * called.
     */
    private long duration;
    private float offset;
    private Animator runningAnimator;

    public void setAnimatorController(AnimatorController controller) {
        this.animatorController = controller;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }

    public void show() {
        play(true);
    }

    public void hide() {
        play(false);
    }

    private void play(boolean enter) {
        if (animatorController == null) {
            return;
        }
        cancel();
        runningAnimator = enter ? animatorController.createEnterAnimator() : animatorController.createExitAnimator();
        // The controller may return null; then nothing runs and runningAnimator stays null.
        if (runningAnimator != null) {
            runningAnimator.setDuration(duration);
            runningAnimator.start();
        }
    }

    public void cancel() {
        if (runningAnimator != null) {
            runningAnimator.cancel();
            runningAnimator = null;
        }
    }

    public void release() {
        cancel();
        if (animatorController != null) {
            animatorController.cancelAnimations();
        }
        animatorController = null;
    }
}
