/*
 * Adds boxes to one container, first detaching each from any other parent, and makes the container
 * visible. removeView plays the exit animation and removes the box only when the animation ends,
 * while detachView removes it at once. Both leave a view alone when it is not in this container.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The room's corner that floating boxes dock in: a box comes with its enter animation, goes with
 * its exit animation, or is taken out at once (to be moved elsewhere). priority orders the boxes.
 */
public class FloatViewAnchor {
    private final ViewGroup container;

    public FloatViewAnchor(ViewGroup container) {
        this.container = container;
    }

    public void addView(int priority, View view, int enterAnim) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The priority is kept as the view's tag.
        view.setTag(priority);
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), enterAnim));
    }

    public void removeView(int priority, final View view, int exitAnim) {
        // A view that was already taken out, or that sits in another container, is left alone, so
        // a repeated remove does nothing.
        if (view.getParent() != container) {
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(view.getContext(), exitAnim);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted, so the container changes after the animation callback returns
                // rather than during it.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(exit);
    }

    /**
     * Unlike removeView, the box goes at once, with no animation.
     */
    public void detachView(int priority, View view) {
        if (view.getParent() == container) {
            container.removeView(view);
        }
    }
}
