/*
 * Shows one shared popup at the top of the screen with a free-gift prompt made of an icon, a title
 * and a description. getInstance creates or returns the window, and bindGift fills its views.
 * showAtTop displays the window while an enter animation slides the content down once layout has
 * measured it. dismissWithAnimation either plays the reverse slide before dismissing or dismisses
 * at once. release clears the shared instance, handler and activity, then dismisses without
 * animation.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.famp.ui.utils.GlobalLayoutHelper;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.modul.msgcenter.entity.FreeGiftEntity;

public class FreeGiftPopupWindow extends PopupWindow {
    /**
     * Shared window, created and read under the class lock in getInstance; volatile so a null
     * written by release is seen on other threads.
     */
    private static volatile FreeGiftPopupWindow instance;
    private Activity activity;
    View contentView;
    private View contentParent;
    private View dragTopMask;
    private View content;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;
    private Animator showAnimator;
    private Animator hideAnimator;
    /**
     * Set only once the layout pass has built both animators; dismissWithAnimation relies on it to
     * know hideAnimator belongs to the current show.
     */
    private boolean animationStarted = false;
    private Handler handler;
    private FreeGiftEntity giftEntity;

    private FreeGiftPopupWindow(Activity activity) {
        // Width is the full screen width in pixels, and height follows the inflated layout.
        super(DensityUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        this.handler = new Handler();
        initViews();
    }

    public FreeGiftPopupWindow setDismissCallback(final OnDismissListener onDismiss) {
        // Replaces any dismiss listener set earlier, so only the latest callback runs; a null
        // callback still gets the handler cleanup.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (FreeGiftPopupWindow.this.handler != null) {
                    FreeGiftPopupWindow.this.handler.removeCallbacksAndMessages(null);
                }
                if (onDismiss != null) {
                    onDismiss.onDismiss();
                }

            }
        });
        return this;
    }

    public FreeGiftPopupWindow bindGift(FreeGiftEntity giftEntity) {
        this.giftEntity = giftEntity;
        // The views exist from construction, so binding updates them at once and works before or
        // after showAtTop.
        updateGiftViews();
        return this;
    }

    private void updateGiftViews() {
        // A null entity leaves the previous texts and icon in place.
        if (this.giftEntity != null) {
            String tipMsg = this.giftEntity.tipMsg;
            String tipExt = this.giftEntity.tipExt;
            String tipIcon = this.giftEntity.tipIcon;
            if (this.titleView != null) {
                // Null or empty texts are shown as blank instead of keeping an earlier gift's
                // text.
                this.titleView.setText(TextUtils.isEmpty(tipMsg) ? "" : tipMsg);
            }
            if (this.descView != null) {
                this.descView.setText(TextUtils.isEmpty(tipExt) ? "" : tipExt);
            }
            if (this.logoView != null) {
                // The default gift drawable is used while loading, on failure and when the icon
                // address is null.
                FaImageLoader.with(this.logoView.getContext())
                        .load(tipIcon)
                        .placeholder(R.drawable.fa_gift_default)
                        .error(R.drawable.fa_gift_default)
                        .fallback(R.drawable.fa_gift_default)
                        .into(this.logoView);
            }
        }
    }

    public static FreeGiftPopupWindow getInstance(Activity activity) {
        // Only the first call constructs the window with its activity; later calls return that
        // same window regardless of their argument, until release sets the instance back to null.
        synchronized (FreeGiftPopupWindow.class) {
            if (instance == null) {
                instance = new FreeGiftPopupWindow(activity);
            }
            return instance;
        }
    }

    private void initViews() {
        setAnimationStyle(R.style.fa_Fanxing_Popwindow_Anim_Style_top);
        contentView = View.inflate(activity, R.layout.fx_im_square_free_gift_popup, null);
        setContentView(contentView);
        // With focus and touch disabled, touches fall through to the activity and the popup never
        // takes input focus.
        setFocusable(false);
        setTouchable(false);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        // Overrides the style set at the start of this method, so the window appears with no
        // window animation and the slide comes from startEnterAnimation.
        setAnimationStyle(0);
        contentParent = contentView.findViewById(R.id.fx_content_parent);
        dragTopMask = contentView.findViewById(R.id.fx_drag_top_mask);
        content = contentView.findViewById(R.id.fx_content);
        logoView = contentView.findViewById(R.id.fx_free_gift_logo);
        titleView = contentView.findViewById(R.id.fx_free_gift_title);
        descView = contentView.findViewById(R.id.fx_free_gift_desc);
    }


    public void showAtTop(final View parent) {
        // The layout listener is registered before showing so it catches the first layout pass
        // that gives the content its real height.
        startEnterAnimation();
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, 0, 0);
    }

    private void startEnterAnimation() {
        // Reset on each show so the coming layout pass rebuilds the animators from the current
        // heights.
        animationStarted = false;
        final GlobalLayoutHelper helper = new GlobalLayoutHelper();
        helper.addOnGlobalLayoutListener(content, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout can fire many times; the flag makes the slide start once per show.
                if (!animationStarted && content != null && content.getContext() != null) {
                    int contentHeight = content.getHeight();
                    int maskHeight = DensityUtils.getStatusBarHeight(content.getContext());
                    // Distance needed to hide the content fully above the screen, e.g. 200 px of
                    // content plus a 60 px status bar gives 260, so contentParent starts at -260
                    // and slides to 0 over 150 ms.
                    int hideStatusHeight = contentHeight + maskHeight;

                    ViewGroup.LayoutParams layoutParams = dragTopMask.getLayoutParams();
                    // The mask takes the status bar height so the content sits below it; the
                    // layout params are reassigned only when the height differs.
                    if (dragTopMask.getHeight() != maskHeight) {
                        layoutParams.height = maskHeight;
                        dragTopMask.setLayoutParams(layoutParams);
                    }
                    showAnimator = ObjectAnimator.ofFloat(contentParent, View.TRANSLATION_Y, -hideStatusHeight, 0).setDuration(150);
                    showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The reverse slide, 100 ms, is kept for dismissWithAnimation.
                    hideAnimator = ObjectAnimator.ofFloat(contentParent, View.TRANSLATION_Y, 0, -hideStatusHeight).setDuration(100);
                    showAnimator.start();
                    animationStarted = true;
                }


            }
        });
    }

    public void dismissWithAnimation(boolean hasAnimation) {
        if (hasAnimation) {
            // This branch dismisses only through the hide animator, which exists only after the
            // enter animation has started.
            if (animationStarted && hideAnimator != null) {
                hideAnimator.start();
                // The window is dismissed when the slide ends or is cancelled, each time checking
                // isShowing first.
                hideAnimator.addListener(new AnimatorHelper.SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                });
            }
        } else {
            // Immediate path, which release also takes.
            if (isShowing()) {
                dismiss();
            }
        }
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Clearing the static reference lets the next getInstance build a new window for whatever
        // activity it receives.
        instance = null;
        activity = null;
        // Dismissing here also runs the dismiss listener from setDismissCallback, if one was set.
        dismissWithAnimation(false);
    }
}
