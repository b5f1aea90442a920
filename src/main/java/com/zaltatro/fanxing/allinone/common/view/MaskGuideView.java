/*
 * Covers its area with a translucent mask that has a hole over a target view, places guide views
 * above or below that hole and reports taps to up to two dismiss listeners. setTargetView turns
 * the target's window position into this view's coordinates; addGuideView reuses that rectangle
 * for placement, and onDraw cuts the hole from it. The view never removes itself: the listeners
 * decide what happens on dismissal.
 */
package com.zaltatro.fanxing.allinone.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MaskGuideView extends FrameLayout {
    /**
     * Shape codes for highlightShape; any value but SHAPE_CIRCLE draws a rectangle, and 0 is the
     * default.
     */
    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;

    public interface GuideListener {
        void onDismiss(boolean fromUser);
    }

    public interface OnDismissListener {
        void onDismiss(boolean bySelf);
    }

    /**
     * Copies its settings into a new view on build; cancelable starts true here, while a view made
     * directly starts with it false.
     */
    public static class Builder {
        private final Context context;
        private boolean cancelable = true;
        private int highlightShape;
        private float highlightRadius;
        private GuideListener guideListener;
        private OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            return setCancelable(autoDismiss);
        }

        public Builder setHighlightShape(int shape) {
            this.highlightShape = shape;
            return this;
        }

        public Builder setHighlightRadius(float radius) {
            this.highlightRadius = radius;
            return this;
        }

        public Builder setGuideListener(GuideListener listener) {
            this.guideListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public MaskGuideView build() {
            MaskGuideView view = new MaskGuideView(context);
            view.cancelable = cancelable;
            view.highlightShape = highlightShape;
            view.highlightRadius = highlightRadius;
            view.guideListener = guideListener;
            view.dismissListener = dismissListener;
            return view;
        }
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF targetRect = new RectF();
    private View targetView;
    private boolean cancelable;
    private int highlightShape;
    private float highlightRadius;
    private GuideListener guideListener;
    private OnDismissListener dismissListener;

    public MaskGuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns it back on so the mask gets drawn.
        setWillNotDraw(false);
        // Clickable so that touches land here and are consumed instead of reaching views below.
        setClickable(true);
        maskPaint.setColor(0x99000000);
    }

    /**
     * The rect is taken here and again in addGuideView only, so later moves of the target are not
     * followed until one of them runs.
     */
    public void setTargetView(View view) {
        targetView = view;
        updateTargetRect();
        invalidate();
    }

    /**
     * Copies the target's place into this view's coordinates: a target at (100, 300) in the window
     * and this view at (0, 50) give a rect starting at (100, 250). With no target the rect is
     * empty.
     */
    private void updateTargetRect() {
        if (targetView == null) {
            targetRect.setEmpty();
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    public void addTipView(View tip, int position) {
        addGuideView(tip, position);
    }

    /**
     * position 1 puts the guide just under the target; any other value puts it just above.
     */
    public void addGuideView(View guide, int position) {
        updateTargetRect();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (position == 1) {
            lp.topMargin = (int) targetRect.bottom;
            addView(guide, lp);
        } else {
            // The guide is measured at this view's width, at least 1, to learn its height before
            // it is placed.
            guide.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Target top 250 and guide height 80 give a margin of 170; a guide taller than the
            // space above is pinned at the top.
            lp.topMargin = Math.max(0, (int) targetRect.top - guide.getMeasuredHeight());
            addView(guide, lp);
        }
    }

    public void removeGuideView(View guide) {
        removeView(guide);
    }

    public void clear() {
        removeAllViews();
        targetView = null;
        targetRect.setEmpty();
    }

    /**
     * Like clear, and also forgets both listeners so no later tap reaches them.
     */
    public void release() {
        clear();
        guideListener = null;
        dismissListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // With even-odd fill the area inside both the full rect and the target shape is covered
        // twice, counts as outside and stays clear, which makes the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!targetRect.isEmpty()) {
            if (highlightShape == SHAPE_CIRCLE) {
                // A circle on the target's centre with half its longer side as radius: a 100 by 60
                // target gives radius 50.
                float r = Math.max(targetRect.width(), targetRect.height()) / 2f;
                path.addCircle(targetRect.centerX(), targetRect.centerY(), r, Path.Direction.CW);
            } else {
                path.addRoundRect(targetRect, highlightRadius, highlightRadius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, maskPaint);
        // Guide children are drawn after this in dispatchDraw, so they sit on top of the mask.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When cancelable, a tap anywhere dismisses; otherwise only a tap inside the hole does.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean inTarget = targetRect.contains(event.getX(), event.getY());
            if (cancelable || inTarget) {
                dismiss(true);
            }
        }
        // Every event is consumed, so nothing under the mask, the hole included, receives touches.
        return true;
    }

    private void dismiss(boolean fromUser) {
        // Locals keep both listeners reachable if the first one calls release, which nulls the
        // fields.
        GuideListener g = guideListener;
        OnDismissListener d = dismissListener;
        if (g != null) {
            g.onDismiss(fromUser);
        }
        if (d != null) {
            d.onDismiss(fromUser);
        }
    }
}
