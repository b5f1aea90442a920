/*
 * While movable, the frame takes every touch from its children and runs its own gesture. A press
 * arms a long-press timer; when the timer fires, the frame starts dragging and calls onIdle. Moves
 * then translate the frame with the finger, clamped vertically to 0..maxOffsetY. Release or cancel
 * stops the timer and, if the frame was dragging, snaps it: horizontal translation returns to 0,
 * and the listener hears which half of the parent held the frame's centre. Turning movable off
 * cancels the timer and any drag.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * The floating widget's frame. While movable, holding it (a long press) makes it idle (onIdle); a
 * drag then moves it, up and down within 0..maxOffsetY, and on release it snaps to the nearer side
 * (onMoveToLeft / onMoveToRight), snapWidth wide.
 */
public class MovableRelativeLayout extends RelativeLayout {
    public interface OnMoveListener {
        void onIdle();

        void onMoveToLeft();

        void onMoveToRight();
    }

    private OnMoveListener moveListener;
    private boolean movable;
    private boolean dragging;
    private int maxOffsetY;
    private float snapWidth;
    private float downX;
    private float downY;
    private float startTranslationY;

    private final Runnable hold = new Runnable() {
        @Override
        public void run() {
            // Fires on the UI thread after the long-press timeout. From then on, ACTION_MOVE moves
            // the frame.
            dragging = true;
            if (moveListener != null) {
                moveListener.onIdle();
            }
        }
    };

    public MovableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMoveListener(OnMoveListener listener) {
        moveListener = listener;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
        // Cancelling here keeps a pending hold from switching dragging back on after the frame
        // stops being movable.
        if (!movable) {
            removeCallbacks(hold);
            dragging = false;
        }
    }

    public void setMaxOffsetY(int maxOffsetY) {
        this.maxOffsetY = maxOffsetY;
    }

    public void setSnapWidth(float snapWidth) {
        this.snapWidth = snapWidth;
    }

    /** Brings the widget back inside its vertical range (after the range changed). */
    public void adjustPosition() {
        // Clamps translationY into 0..maxOffsetY. With a max of 400, 520 becomes 400 and -30
        // becomes 0. A negative maxOffsetY pins the frame at 0.
        setTranslationY(Math.max(0, Math.min(maxOffsetY, getTranslationY())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While movable, every gesture is taken from the children at its first event, so clicks on
        // child views do not fire.
        return movable || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!movable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationY = getTranslationY();
                // Returning true claims the gesture, so later events come here. A press released
                // before the timeout never drags.
                postDelayed(hold, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // X follows the finger from the press point with no clamp. Y starts from where
                    // the frame was: translationY 100 plus a 50px drag down gives 150 before
                    // clamping.
                    setTranslationX(event.getRawX() - downX);
                    setTranslationY(startTranslationY + event.getRawY() - downY);
                    adjustPosition();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancelling the hold here keeps a short tap from entering drag mode after
                // release.
                removeCallbacks(hold);
                if (dragging) {
                    dragging = false;
                    snap();
                }
                return true;
            default:
                return true;
        }
    }

    private void snap() {
        View parent = (View) getParent();
        // The centre is left edge plus translation plus half of snapWidth. For example, left 20,
        // translationX 300 and snapWidth 200 give 420, which in a 720-wide parent is past 360, so
        // onMoveToRight is called.
        float center = getLeft() + getTranslationX() + snapWidth / 2;
        // Horizontal translation is reset before the listener runs, so the listener places the
        // frame on its side. Without a listener or a parent, the frame just jumps back.
        setTranslationX(0);
        if (moveListener == null || parent == null) {
            return;
        }
        if (center < parent.getWidth() / 2f) {
            moveListener.onMoveToLeft();
        } else {
            moveListener.onMoveToRight();
        }
    }
}
