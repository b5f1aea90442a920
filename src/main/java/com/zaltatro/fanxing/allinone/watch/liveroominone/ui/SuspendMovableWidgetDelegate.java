/*
 * Runs the floating widget slot in a live room. onViewBound finds the slot, its content area and
 * the reference views, and listens to the slot's move events. attachView holds one child at a
 * time: it shows the slot, waits for the first layout, then animates it to its collapsed size at
 * the right edge and only then makes it movable. Idle, left and right moves start collapse or
 * slide animations, each merged with animators from the attached callback. Visibility is
 * recomputed from shown, paused, suppressed, chat input and parent state. detachView and onReset
 * clear everything. measureAnchors needs laid-out views.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.utils.ApiLevelUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.common.permission.PermissionUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.common.layout.GlobalLayoutWatcher;
import com.zaltatro.fanxing.allinone.watch.liveroominone.listener.OnOffsetChangedListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MPChatInputStateEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view.MarginEvaluator;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view.Margins;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:控制直播间中悬浮控件的移动等操作
 */
public class SuspendMovableWidgetDelegate extends BaseMediaDelegate implements OnOffsetChangedListener {

    /**
     * 展开的时长
     */
    private static final long DURATION_EXPAND = 170L;

    /**
     * 折叠的时长
     */
    private static final long DURATION_COLLAPSE = 100L;

    /**
     * Fixed at construction; picks which pair of top bar and anchor ids onViewBound looks up.
     */
    private boolean useAltLayout;
    /**
     * This and the next three fields are pixel sizes converted from dp once in the constructor.
     */
    private int expandedHeight;
    private int collapsedWidth;
    private int collapsedHeight;
    private int edgeMargin;
    /**
     * Read once in the constructor, so the right-edge target in expandWidget keeps this width for
     * the delegate's whole life.
     */
    private int screenWidth;
    /**
     * Set only by measureAnchors from the content area's width; stays 0 until that has run, and
     * updateVisibility then applies 0 as the shown width.
     */
    private int widgetWidth;
    /**
     * Vertical room between the top bar's bottom and the anchor's top, passed to the layout as its
     * max offset; adjustForNavigationBar shifts it by the navigation bar height.
     */
    private int baseOffsetY;
    private int pendingCount = 0;

    private MovableRelativeLayout widgetLayout;
    private View anchorView;
    private View topBarView;
    private View contentView;

    private int topBarBottom;
    private int anchorHeight;

    /**
     * 悬浮控件是否展示
     */
    private boolean shown;

    /**
     * 宿主被隐藏时为true
     */
    private boolean paused;

    /**
     * 外部要求隐藏悬浮控件时为true
     */
    private boolean suppressed;

    /**
     * Set by attachView and cleared by detachView; while it is null the move listener ignores
     * every event and no extra animators are merged.
     */
    private MovableWidgetCallback callback;

    /**
     * Each field holds the latest set of its kind and is replaced on every run; resetWidget
     * cancels whatever these four hold.
     */
    private AnimatorSet expandSet;
    private AnimatorSet collapseSet;
    private AnimatorSet slideLeftSet;
    private AnimatorSet slideRightSet;

    /**
     * With a density of 3 the sizes become 150, 135, 120 and 30 px.
     */
    public SuspendMovableWidgetDelegate(Activity activity, LiveMediaController mediaController, boolean useAltLayout) {
        super(activity, mediaController);
        this.useAltLayout = useAltLayout;
        expandedHeight = DensityUtils.dip2px(activity, 50.0f);
        collapsedWidth = DensityUtils.dip2px(activity, 45.0f);
        collapsedHeight = DensityUtils.dip2px(activity, 40.0f);
        edgeMargin = DensityUtils.dip2px(activity, 10.0f);
        screenWidth = DensityUtils.getScreenWidth(activity);
    }

    @Override
    public void onViewBound(View controllerRootView) {
        super.onViewBound(controllerRootView);
        if (useAltLayout) {
            topBarView = controllerRootView.findViewById(R.id.top_bar_alt);
            anchorView = controllerRootView.findViewById(R.id.anchor_alt);
        } else {
            topBarView = controllerRootView.findViewById(R.id.top_bar);
            anchorView = controllerRootView.findViewById(R.id.anchor);
        }
        contentView = controllerRootView.findViewById(R.id.suspend_widget_area);
        widgetLayout = controllerRootView.findViewById(R.id.suspend_movable_layout);
        // Each handler acts only while a callback is attached and the slot is shown, and it
        // notifies the callback before asking it for animators. So the callback can prepare its
        // state first.
        widgetLayout.setOnMoveListener(new MovableRelativeLayout.OnMoveListener() {
            @Override
            public void onIdle() {
                // Notify, vibrate, then collapse. A vibration failure is caught inside vibrate, so
                // the collapse still runs.
                if (callback != null && shown) {
                    callback.onIdle();
                    vibrate();
                    collapseWidget();
                }
            }

            @Override
            public void onMoveToLeft() {
                DebugLog.e("SuspendMovableWidgetDelegate", "通知 moveToLeft");
                if (callback != null && shown) {
                    callback.onSlideLeft();
                    slideToLeft();
                }
            }

            @Override
            public void onMoveToRight() {
                DebugLog.e("SuspendMovableWidgetDelegate", "通知 moveToRight");
                if (callback != null && shown) {
                    callback.onSlideRight();
                    slideToRight();
                }
            }
        });
    }

    /**
     * Vibrates for 50 ms only when the VIBRATE permission is granted. On API 26+ amplitude 1 is
     * the weakest level of the 1–255 range. Any exception from the system service is logged and
     * swallowed.
     */
    private void vibrate() {
        if (PermissionUtils.hasPermission(getContext(), "android.permission.VIBRATE")) {
            try {
                // The string "vibrator" is the value of Context.VIBRATOR_SERVICE.
                Vibrator vibrator = (Vibrator) AppConfig.getContext().getSystemService("vibrator");
                if (vibrator != null) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50, 1));
                    } else {
                        vibrator.vibrate(50);
                    }
                }
            } catch (Exception e) {
                DebugLog.e("SuspendMovableWidgetDelegate", "调用震动失败：" + e.getMessage());
            }
        }
    }

    @Override
    public void onReset() {
        resetWidget();
        updateVisibility(false, true);
    }

    /**
     * Accepts a view only if the slot exists, is empty and does not already hold it. While the
     * host is hidden the request is dropped without storing the callback, so the caller must
     * attach again later.
     */
    public void attachView(View view, MovableWidgetCallback cb) {
        if (view != null && widgetLayout != null && (view.getParent() != widgetLayout && widgetLayout.getChildCount() <= 0)) {
            if (paused) {
                return;
            }
            callback = cb;
            if (!shown) {
                // Shows the slot before adding the child, so it has its expanded height and
                // measured width when the expansion reads its current size.
                updateVisibility(true, false);
            }
            // The watcher is registered before addView, so the layout pass that adding the child
            // causes is the one that starts the expansion.
            waitForLayout(view);
            ViewGroup.LayoutParams params =
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    );
            widgetLayout.addView(view, params);
            // 3 dp of elevation, applied only where the platform supports it.
            if (ApiLevelUtils.supportsElevation()) {
                view.setElevation(DensityUtils.dip2px(getContext(), 3.0f));
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads global visible rects, so the three views must be laid out and on screen. Example:
     * content rect left 24, top 600; top bar bottom 200; anchor top 1500. That gives margins left
     * 24, top 400, widgetWidth as the rect width, and baseOffsetY 1300.
     */
    public void measureAnchors() {
        Rect rect = new Rect();
        Rect anchorRect = new Rect();
        Rect topRect = new Rect();
        contentView.getGlobalVisibleRect(rect);
        anchorView.getGlobalVisibleRect(anchorRect);
        topBarView.getGlobalVisibleRect(topRect);
        topBarBottom = topRect.bottom;
        anchorHeight = anchorRect.bottom - anchorRect.top;
        widgetWidth = rect.right - rect.left;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widgetLayout.getLayoutParams();
        layoutParams.setMargins(rect.left, rect.top - topRect.bottom, 0, 0);
        widgetLayout.setLayoutParams(layoutParams);
        baseOffsetY = anchorRect.top - topRect.bottom;
        widgetLayout.setMaxOffsetY(baseOffsetY);
        // The collapsed width is given to the layout as its snap width.
        widgetLayout.setSnapWidth((float) collapsedWidth);
    }

    /**
     * Works only when the view is really a child of the slot. The callback is cleared before
     * resetWidget, so no move event reaches the old callback. resetWidget also removes any other
     * children.
     */
    public void detachView(View view) {
        if (view != null && widgetLayout != null && (view.getParent() == widgetLayout && widgetLayout.getChildCount() != 0) && widgetLayout != null) {
            widgetLayout.removeView(view);
            callback = null;
            resetWidget();
            updateVisibility(false, true);
        }
    }

    /**
     * One-shot: the watcher stops on its first callback. The expansion is skipped if the host is
     * no longer valid by then.
     */
    private void waitForLayout(View view) {
        final GlobalLayoutWatcher layoutWatcher = new GlobalLayoutWatcher();
        layoutWatcher.watch(view, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutWatcher != null) {
                    layoutWatcher.stopWatching();
                }
                if (widgetLayout != null && !isHostInvalid()) {
                    expandWidget();
                }
            }
        });
    }

    /**
     * Plays four parts together. Width goes from its current value to collapsedWidth, height to
     * collapsedHeight and top margin to edgeMargin, all in 170 ms. A 500 ms slide right with
     * overshoot runs with them. The set ends with its longest child, so movement is enabled only
     * after the slide.
     */
    private void expandWidget() {
        ValueAnimator anim1 = ValueAnimator.ofInt(widgetLayout.getWidth(), collapsedWidth);
        anim1.setDuration(DURATION_EXPAND);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curWidth = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = widgetLayout.getLayoutParams();
                layoutParams.width = curWidth;
                widgetLayout.setLayoutParams(layoutParams);
            }
        });
        ValueAnimator anim2 = ValueAnimator.ofInt(widgetLayout.getHeight(), collapsedHeight);
        anim2.setDuration(DURATION_EXPAND);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = widgetLayout.getLayoutParams();
                layoutParams.height = curHeight;
            }
        });

        // 设置margin值
        ValueAnimator anim3 = ValueAnimator.ofObject(new MarginEvaluator(),
                new Margins(widgetLayout),
                new Margins(widgetLayout).setMargins(0, edgeMargin, 0, 0));
        anim3.setDuration(DURATION_EXPAND);
        anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Margins margins = (Margins) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widgetLayout.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, margins.top,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            }
        });

        // With screenWidth 1080, collapsedWidth 135 and edgeMargin 30, the slide ends at 1080 -
        // 135 - 30 = 915 px. Tension 2 carries it past that point before it settles.
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(widgetLayout, "translationX", 0, screenWidth - collapsedWidth - edgeMargin);
        anim4.setInterpolator(new OvershootInterpolator(2f));
        anim4.setDuration(500L);
        anim4.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widgetLayout.getLayoutParams();
                // The resting place moves from translation into the left margin, which gains
                // screenWidth - collapsedWidth - edgeMargin (915 px in the example above), and
                // translation is then reset to 0, so later margin animations start from the real position.
                layoutParams.setMargins(layoutParams.leftMargin + screenWidth - collapsedWidth - edgeMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                widgetLayout.setLayoutParams(layoutParams);
                widgetLayout.setTranslationX(0);
            }
        });

        // playTogether starts all of them at once, so the order in this list has no effect.
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(anim1);
        animatorList.add(anim2);
        animatorList.add(anim4);
        animatorList.add(anim3);
        // Callback animators keep their own durations here, because this set has no setDuration,
        // unlike the other three sets.
        if (callback != null) {
            List<Animator> children = callback.getExpandAnimators();
            if (children != null) {
                animatorList.addAll(children);
            }
        }
        expandSet = new AnimatorSet();
        expandSet.playTogether(animatorList);
        // An AnimatorSet also reports end when cancelled. That is why resetWidget calls
        // setMovable(false) after cancelling: it overrides the true set here.
        expandSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (widgetLayout != null) {
                    widgetLayout.setMovable(true);
                }
            }
        });
        expandSet.start();
    }

    /**
     * Only the width returns to collapsedWidth; position and height are left as they are.
     */
    private void collapseWidget() {
        // 把宽度缩小
        ValueAnimator anim1 = ValueAnimator.ofInt(widgetLayout.getWidth(), collapsedWidth);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curWidth = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = widgetLayout.getLayoutParams();
                layoutParams.width = curWidth;
                widgetLayout.setLayoutParams(layoutParams);
            }
        });

        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(anim1);
        if (callback != null && callback.getCollapseAnimators() != null) {
            animatorList.addAll(callback.getCollapseAnimators());
        }
        // setDuration on the set forces 100 ms onto every child, including the callback's
        // animators.
        collapseSet = new AnimatorSet().setDuration(DURATION_COLLAPSE);
        collapseSet.playTogether(animatorList);
        collapseSet.start();
    }

    /**
     * Animates the width to collapsedWidth and the left margin to 0. Top, right and bottom margins
     * are copied from the current values, so they stay unchanged.
     */
    private void slideToLeft() {
        //把宽度缩小
        ValueAnimator anim1 = ValueAnimator.ofInt(widgetLayout.getWidth(), collapsedWidth);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curWidth = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = widgetLayout.getLayoutParams();
                layoutParams.width = curWidth;
                widgetLayout.setLayoutParams(layoutParams);
            }
        });

        ValueAnimator anim3 = ValueAnimator.ofObject(new MarginEvaluator(),
                new Margins(widgetLayout),
                new Margins(widgetLayout).setLeft(0));
        anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Margins margins = (Margins) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widgetLayout.getLayoutParams();
                layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
                widgetLayout.setLayoutParams(layoutParams);
            }
        });

        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(anim1);
        animatorList.add(anim3);
        if (callback != null && callback.getLeftAnimators() != null) {
            animatorList.addAll(callback.getLeftAnimators());
        }
        slideLeftSet = new AnimatorSet().setDuration(DURATION_COLLAPSE);
        slideLeftSet.playTogether(animatorList);
        slideLeftSet.start();
    }

    /**
     * Changes only the width; this method moves no margin or translation, so any horizontal move
     * comes from the callback's right animators.
     */
    private void slideToRight() {
        //把宽度缩小
        ValueAnimator anim1 = ValueAnimator.ofInt(widgetLayout.getWidth(), collapsedWidth);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curWidth = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = widgetLayout.getLayoutParams();
                layoutParams.width = curWidth;
                widgetLayout.setLayoutParams(layoutParams);
            }
        });

        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(anim1);
        if (callback != null && callback.getRightAnimators() != null) {
            animatorList.addAll(callback.getRightAnimators());
        }
        slideRightSet = new AnimatorSet().setDuration(DURATION_COLLAPSE);
        slideRightSet.playTogether(animatorList);
        slideRightSet.start();
    }

    /**
     * UserHelper can force the slot hidden whatever the caller asks for. Shown means
     * expandedHeight by widgetWidth. Hidden sets height 0 and keeps the width.
     */
    private void updateVisibility(boolean shown, boolean animation) {
        if (widgetLayout == null) {
            return;
        }
        if (UserHelper.shouldHideSuspendWidget()) {
            shown = false;
        }
        this.shown = shown;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) widgetLayout.getLayoutParams();
        if (shown) {
            layoutParams.height = expandedHeight;
            layoutParams.width = widgetWidth;
        } else {
            layoutParams.height = 0;
        }
        if (animation) {
            if (shown) {
                layoutParams.width = widgetWidth;
            }
        }
        widgetLayout.setLayoutParams(layoutParams);
        // INVISIBLE here, while the other visibility methods use GONE.
        widgetLayout.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        if (shown) {
            // A suppressed slot keeps its shown size but stays invisible until
            // setSuppressed(false) makes it visible.
            widgetLayout.setVisibility(suppressed ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Removes children and zeroes translation before cancelling the animators, then disables
     * movement after the cancel. It does not change shown or the layout size; callers follow it
     * with updateVisibility.
     */
    private void resetWidget() {
        if (widgetLayout == null) {
            return;
        }
        widgetLayout.removeAllViews();
        widgetLayout.setTranslationX(0);
        widgetLayout.setTranslationY(0);
        cancelAnimators(expandSet, collapseSet, slideLeftSet, slideRightSet);
        widgetLayout.setMovable(false);
        pendingCount = 0;
    }

    private void cancelAnimators(Animator... animators) {
        // Running sets are cancelled here.
        if (animators != null) {
            for (Animator animator : animators) {
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
    }

    /**
     * paused is stored in every case, so it also blocks later attachView calls. Visibility changes
     * only when a shown slot holds a child.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.paused = hidden;
        if (shown && widgetLayout != null && widgetLayout.getChildCount() > 0) {
            widgetLayout.setVisibility(!paused && !suppressed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Always stored. Applied at once only while shown; otherwise the next updateVisibility(true,
     * …) picks it up.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        if (shown) {
            widgetLayout.setVisibility(!paused && !suppressed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onOffsetChanged(int offset) {

    }

    /**
     * Hides the widget while the chat input is open, combined with paused and suppressed. The chat
     * state is not stored, so the next call to any other visibility method does not take it into
     * account.
     */
    public void onEventMainThread(MPChatInputStateEvent event) {
        if (isHostInvalid()) {
            return;
        }
        if (event == null || widgetLayout == null || widgetLayout.getChildCount() <= 0 || !shown) {
            return;
        }
        widgetLayout.setVisibility(!paused && !suppressed && !event.isChatInputShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Only GONE from the parent hides the widget; INVISIBLE counts as visible here.
     */
    public void onParentVisibilityChanged(int visibility) {
        if (isHostInvalid() || !shown) {
            return;
        }
        boolean gone = visibility == View.GONE;
        if (widgetLayout != null) {
            widgetLayout.setVisibility(paused || suppressed || gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Posted so it runs after the pending layout pass. Mode 2 subtracts the navigation bar height
     * from the vertical range; mode 3 adds it back. Example: 1300 with a 126 px bar gives 1174,
     * and then 1300 again. Other values only log 0.
     */
    public void adjustForNavigationBar(final int navigationChange, int visibility) {
        if (!shown) {
            return;
        }
        widgetLayout.post(new Runnable() {
            @Override
            public void run() {
                int navigationHeight = 0;
                // 导航栏变化时按其高度调整可移动范围
                if (navigationChange == 2) {
                    navigationHeight = DensityUtils.getNavigationBarHeight(getContext());
                    baseOffsetY = baseOffsetY - navigationHeight;
                    widgetLayout.setMaxOffsetY(baseOffsetY);
                    widgetLayout.adjustPosition();
                } else if (navigationChange == 3) {
                    navigationHeight = DensityUtils.getNavigationBarHeight(getContext());
                    baseOffsetY = baseOffsetY + navigationHeight;
                    widgetLayout.setMaxOffsetY(baseOffsetY);
                    widgetLayout.adjustPosition();
                }
                DebugLog.e("SuspendMovableWidgetDelegate", "navigationHeight: " + navigationHeight);
            }
        });
    }

    /**
     * Move notifications plus the extra animators merged into each set. Any getter may return
     * null, which means no extra animators.
     */
    public static interface MovableWidgetCallback {
        void onIdle();

        void onSlideLeft();

        void onSlideRight();

        List<Animator> getExpandAnimators();

        List<Animator> getCollapseAnimators();

        List<Animator> getLeftAnimators();

        List<Animator> getRightAnimators();
    }
}
