/*
 * Animates a "go to home" button on a playback screen. After a one-second delay the rounded button
 * widens from 40dp to the screen width minus 30dp while the star info block slides up 60dp. A
 * diagonal highlight then sweeps across the button's gradient background three times. The button
 * views come straight from the content view, or, when a ViewStub is present, from inflating it on
 * the first playEnterAnimation. resetState collapses the button and installs a new ShineDrawable,
 * which the shine animator reads. Tapping the button finishes the activity and opens the home
 * page.
 */
package com.zaltatro.fanxing.modul.newuser.recommendvideo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.OvershootInterpolator;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewUtils;
import com.zaltatro.fanxing.allinone.common.utils.animation.AnimatorAdapter;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

/**
 * onViewCreated must run before playEnterAnimation, because it looks up the stub and the star info
 * view that the animation uses.
 */
public class RecommendEnterAnimator extends BaseActivityTracker {

    /**
     * Moved up 60dp during the expand step and returned to 0 by resetState.
     */
    private View starInfoLayout;

    private View enterHomeLayout;
    private View enterHomeText;
    private View enterHomeImage;

    /**
     * Replaced on every resetState; the shine listeners read this field when they fire, so they
     * act on the newest drawable.
     */
    private ShineDrawable shineDrawable;
    private AnimatorSet animatorSet;
    /**
     * Pixel bounds of the button width, fixed when the instance is built; on a 360dp-wide screen
     * the button runs from 40dp to 330dp.
     */
    final int collapsedWidth = DensityUtils.dp2px(AppConfig.getAppContext(), 40);
    final int expandedWidth
            = DensityUtils.screenWidth(AppConfig.getAppContext()) - DensityUtils.dp2px(AppConfig.getAppContext(), 30);

    /**
     * Non-null only when the layout contains the stub; in that case the views are bound lazily.
     */
    private ViewStub moreBtnStub;

    public RecommendEnterAnimator(Activity activity) {
        super(activity);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        moreBtnStub = (ViewStub) contentView.findViewById(R.id.fa_new_user_recommended_more_btn_stub);
        starInfoLayout = contentView.findViewById(R.id.fa_play_back_star_info_rl);
        // Without a stub the button already exists in the content view, so it is bound at once.
        if (moreBtnStub == null){
            bindViews(contentView);
        }
    }

    /**
     * Does nothing until the views are bound; playEnterAnimation calls it so that each run starts
     * from the collapsed state.
     */
    public void resetState() {
        if (enterHomeLayout != null) {
            ViewGroup.LayoutParams lp = enterHomeLayout.getLayoutParams();
            lp.width = collapsedWidth;
            enterHomeLayout.requestLayout();

            // A new drawable each time means a new shining flag and a shine shader that is rebuilt
            // when its bounds are set.
            shineDrawable = new ShineDrawable();
            enterHomeLayout.setBackground(shineDrawable);
            enterHomeText.setAlpha(0);

            enterHomeImage.setScaleX(1);
            enterHomeImage.setScaleY(1);

            // Kept hidden until playEnterAnimation makes it visible.
            enterHomeLayout.setVisibility(View.GONE);
            starInfoLayout.setTranslationY(0);
        }
    }

    public void playEnterAnimation(){
        // The stub is inflated only while the views are still unbound; after binding,
        // enterHomeLayout is non-null and this branch is skipped.
        if (enterHomeLayout == null){
            if (moreBtnStub != null){
                View moreBtnView = moreBtnStub.inflate();
                bindViews(moreBtnView);
            }
        }
        resetState();
        enterHomeLayout.setVisibility(View.VISIBLE);

        animatorSet = new AnimatorSet();
        Animator expandAnimator = createExpandAnimator();
        Animator shineAnimator = createShineAnimator();

        // The shine starts only after the whole expand set, including its one-second delay, has
        // finished.
        animatorSet.playSequentially(expandAnimator, shineAnimator);
        animatorSet.start();
    }

    private void bindViews(View root){
        enterHomeLayout = ViewUtils.findView(root, R.id.fa_playback_enter_home_fl);
        enterHomeText = ViewUtils.findView(root, R.id.fa_playback_enter_home_tv);
        enterHomeImage = ViewUtils.findView(root, R.id.fa_playback_enter_home_img);

        enterHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current activity is finished before the home screen opens, so Back does not
                // return here.
                getActivity().finish();
                AppActivityManager.openHomePage(getActivity());
            }
        });
    }

    private Animator createExpandAnimator(){
        // The animated value is the layout width in pixels; OvershootInterpolator briefly carries
        // it past expandedWidth before it settles.
        ValueAnimator animator = ValueAnimator.ofInt(collapsedWidth, expandedWidth);
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (enterHomeLayout != null) {
                    // The image shrinks as the text fades in; at fraction 0.5 the scale and the
                    // alpha are both 0.5. During overshoot the fraction goes above 1, and max
                    // keeps the scale from going negative.
                    enterHomeImage.setScaleX(Math.max(0f, 1 - valueAnimator.getAnimatedFraction()));
                    enterHomeImage.setScaleY(Math.max(0f, 1 - valueAnimator.getAnimatedFraction()));
                    enterHomeText.setAlpha(valueAnimator.getAnimatedFraction());

                    ViewGroup.LayoutParams lp = enterHomeLayout.getLayoutParams();
                    lp.width = (Integer) valueAnimator.getAnimatedValue();
                    enterHomeLayout.requestLayout();
                }
            }
        });

        animator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (enterHomeImage != null) {
                    // The pivots are set when the animation starts, after layout, so getWidth
                    // returns the real size; the pivot Y also uses the width.
                    enterHomeImage.setPivotX(enterHomeImage.getWidth() * 0.5f);
                    enterHomeImage.setPivotY(enterHomeImage.getWidth() * 0.5f);
                }
            }
        });

        // Runs alongside the width animation with the same 300ms duration.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(starInfoLayout, "TranslationY", 0, -DensityUtils.dp2px(getContext(), 60));
        animator2.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        // Delays both parts of the expand set by one second.
        animatorSet.setStartDelay(1000);
        animatorSet.playTogether(animator, animator2);
        return animatorSet;
    }

    private Animator createShineAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // A repeat count of 2 gives three passes of 3 seconds each, 9 seconds in total.
        animator.setRepeatCount(2);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue();
                Rect rect = shineDrawable.getBounds();
                // With bounds of 300x40: at fraction 0 the shift is (-300, 0), at 0.5 it is (0,
                // 20), and at 1 it is (300, 40), so the band moves from left of the button to past
                // its right edge.
                float x = rect.width() * fraction * 2 - rect.width();
                float y = rect.height() * fraction;
                shineDrawable.translateShine(x, y);
            }
        });
        animator.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // The highlight is drawn only while this is true; the end and cancel handlers
                // clear it, so the plain gradient returns.
                shineDrawable.shining = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                shineDrawable.shining = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                shineDrawable.shining = false;
            }
        });

        return animator;
    }

    /**
     * 圆角渐变背景，动画期间叠加一道斜向扫过的高光
     */
    private class ShineDrawable extends GradientDrawable {

        /**
         * Read in draw to decide whether to paint the highlight over the gradient.
         */
        boolean shining;
        LinearGradient shineGradient;
        Paint shinePaint;
        RectF shineRect;
        Matrix shineMatrix;

        private ShineDrawable() {
            setShape(RECTANGLE);
            setCornerRadius(DensityUtils.dp2px(getContext(), 20));
            setColors(new int[]{0xfff906b5, 0xfff8006b});
            setOrientation(Orientation.LEFT_RIGHT);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            Rect rect = getBounds();
            // The band runs from top-left to bottom-right, fading from transparent to half-opaque
            // white and back to transparent.
            shineGradient = new LinearGradient(0, 0, rect.width(), rect.height(),
                    new int[]{0x00ffffff, 0x7fffffff, 0x00ffffff},
                    null, Shader.TileMode.CLAMP);
            shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shinePaint.setShader(shineGradient);
            // LIGHTEN keeps the brighter of the highlight and the gradient for each pixel, so the
            // band only brightens the button.
            shinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));

            shineMatrix = new Matrix();
            // The first offset puts the band off to the lower left, so nothing shows before the
            // first animation update.
            shineMatrix.setTranslate(- rect.width(), rect.height());
            shineGradient.setLocalMatrix(shineMatrix);

            // Sized like the bounds but placed at the origin; draw rounds it with the same 20dp
            // corners as the background.
            shineRect = new RectF(0, 0, rect.width(), rect.height());
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (shining) {
                // The highlight uses the 20dp corner radius of the background, so it stays inside
                // the rounded shape.
                canvas.drawRoundRect(shineRect, DensityUtils.dp2px(getContext(), 20), DensityUtils.dp2px(getContext(), 20), shinePaint);
            }
        }

        private void translateShine(float x, float y) {
            // The matrix and gradient are null until setBounds runs; invalidateSelf requests a
            // redraw so the new offset appears.
            if (shineMatrix != null) {
                shineMatrix.setTranslate(x, y);
            }
            if (shineGradient != null) {
                shineGradient.setLocalMatrix(shineMatrix);
            }
            invalidateSelf();
        }

    }
}
