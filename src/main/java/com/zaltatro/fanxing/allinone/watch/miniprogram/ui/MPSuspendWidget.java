/*
 * Shows the running mini programs of a live room as one floating box, which can be handed to a
 * movable container and animated between collapsed and expanded shapes. Callers add, replace or
 * remove entities. Each request is filtered and then posted to handler, where the views are built
 * lazily, runningEntities is updated, and the entity to show is attached through one of three
 * delegates to a panel on one of two ViewFlipper pages. Showing a different entity fills the page
 * not on screen and flips to it. The zoom button moves the root view from floatContainer to
 * hostCallback, which then reads the animator lists from the getters here.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.allinone.base.facore.log.FALog;
import com.zaltatro.fanxing.allinone.common.constant.GlobalConfig;
import com.zaltatro.fanxing.allinone.common.helper.common.ViewBackgroundHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FloatViewAnchor;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.SuspendMovableWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.BaseMPWidget;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.BaseMPWidgetDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPRunningWidget;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPWidgetCallback;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view.CornerRadii;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view.CornerRadiiEvaluator;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view.Padding;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.view.PaddingEvaluator;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget.MPMultiIconLayout;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.ListUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MPRunningListHelper;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MPUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as click listener, as the movable-widget callback that hostCallback drives while
 * expanded, and as MPRunningWidget. runningEntities, handler, floatContainer, expanded and
 * currentEntity are not declared here and come from BaseMPWidget.
 */
public class MPSuspendWidget extends BaseMPWidget implements View.OnClickListener, SuspendMovableWidgetDelegate.MovableWidgetCallback, MPRunningWidget {
    /**
     * rootView carries the background drawable and the flipper, and it is the one view moved
     * between floatContainer and hostCallback.
     */
    private ViewGroup rootView;
    private ViewFlipper flipper;
    private ViewGroup firstPage;
    private ViewGroup secondPage;
    private ImageView zoomButton;
    private MPMultiIconLayout firstIconLayout;
    private MPMultiIconLayout secondIconLayout;
    private View firstIndicator;
    private View secondIndicator;
    private ViewGroup firstPanel;
    private ViewGroup secondPanel;
    /**
     * Every corner animator and resetLayout reshape this drawable in place through setCornerRadii.
     */
    private GradientDrawable background;
    /**
     * Set by showFloatingBox and cleared by hideFloatingBox; each checks it first, so the view is
     * added or removed once per cycle.
     */
    private boolean visible;
    /**
     * Written by onSlideLeft and onSlideRight; it picks the starting shape of the collapse corner
     * animator.
     */
    private boolean animateForward = true;
    /**
     * hideAnimators comes from prepareAnimations; the other three lists come from the build
     * methods posted by expandPanel, and all stay null until then.
     */
    private List<Animator> hideAnimators;
    private List<Animator> showAnimators;
    private List<Animator> slideInAnimators;
    private List<Animator> slideOutAnimators;
    /**
     * Built without a fixed target; getExpandAnimators points it at the visible page's panel on
     * each call.
     */
    private ValueAnimator fadeAnimator;
    private ValueAnimator expandCornerAnimator;
    private ValueAnimator expandPaddingAnimator;
    private ValueAnimator slideCornerAnimator;
    private ValueAnimator slideOutCornerAnimator;
    /**
     * largeRadius is 10dp, the same radius initWidgets gives the background, so resetLayout
     * restores the first shape; smallRadius is 8dp.
     */
    private int largeRadius;
    private int smallRadius;
    /**
     * paddingStart is 7.5dp and paddingSmall is 2.5dp, both converted with ScreenUtils.dip2px.
     */
    private int paddingStart;
    private int paddingSmall;

    /**
     * Makes initWidgets run once; releaseDelegates clears it, so the next add or update rebuilds
     * every view and delegate.
     */
    private boolean initialized;
    private List<BaseMPWidgetDelegate> delegates;
    /**
     * The delegate whose content is on the visible page; null before the first show and after
     * release.
     */
    private BaseMPWidgetDelegate currentDelegate;
    private MPSuspendIconWidgetDelegate suspendDelegate;
    private MPSuspendSlideWidgetDelegate slideDelegate;
    private MPSuspendMultiGameGuessWidgetDelegate gameDelegate;
    private MPSuspendFloatingListWidget floatingPanel;

    /**
     * Receives rootView on expand and gives it back on hide; while it is null, expandPanel does
     * nothing.
     */
    private SuspendMovableWidgetDelegate hostCallback;

    public MPSuspendWidget(Activity activity, LiveMediaController mediaController, MPWidgetCallback callback, FloatViewAnchor anchor, SuspendMovableWidgetDelegate movableDelegate, boolean isHost) {
        super(activity, mediaController, callback, anchor, isHost);
        this.hostCallback = movableDelegate;
    }

    /**
     * Creates the three delegates and inflates the view tree once per initialized cycle. It is
     * called only inside the posted runnables of add and update, so it runs on handler's thread
     * before any view here is touched.
     */
    private void initWidgets() {
        if (initialized) {
            return;
        }
        FALog.debug("FAMP", "MPSuspendWidgetDelegate init");
        delegates = new ArrayList<>();
        initialized = true;
        suspendDelegate = new MPSuspendIconWidgetDelegate(getHostActivity(), roomContext, widgetCallback, this, floatContainer, isHost);
        slideDelegate = new MPSuspendSlideWidgetDelegate(getHostActivity(), roomContext, widgetCallback, this, floatContainer, isHost);
        gameDelegate = new MPSuspendMultiGameGuessWidgetDelegate(getHostActivity(), roomContext, widgetCallback, this, floatContainer, isHost);
        delegates.add(suspendDelegate);
        delegates.add(slideDelegate);
        delegates.add(gameDelegate);

        // Inflating with a null parent drops the root element's layout_ attributes from the XML.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mp_suspend_widget, null);
        background = DrawableBuilder.create().setColor(getContext().getResources().getColor(R.color.mp_suspend_widget_bg)).setCornerRadius(ScreenUtils.dip2px(getContext(), 10.0f)).build();
        ViewBackgroundHelper.setBackground(rootView, background);

        flipper = (ViewFlipper) rootView.findViewById(R.id.mp_suspend_flipper);
        // The incoming page starts one own height below (Y from 1 to 0) and the outgoing page
        // moves one height up (0 to -1), both over 300ms, so showNext makes new content rise into
        // place.
        Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        inAnim.setDuration(300L);
        Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        outAnim.setDuration(300L);
        flipper.setInAnimation(inAnim);
        flipper.setOutAnimation(outAnim);
        // With auto start off the flipper never cycles by itself; pages change only on the
        // showNext calls here.
        flipper.setAutoStart(false);

        zoomButton = (ImageView) rootView.findViewById(R.id.mp_suspend_zoom_button);
        zoomButton.setOnClickListener(this);
        // The same zoom flag picks this icon and the action in onClick, so the icon matches what a
        // tap does.
        zoomButton.setImageResource(GlobalConfig.isMPSuspendZoomEnabled() ? R.drawable.mp_suspend_zoom_icon : R.drawable.mp_suspend_close_icon);
        // Both pages reuse the same child ids, so each child is looked up inside its own page; a
        // single lookup on the flipper could return the same view for both pages.
        firstPage = (ViewGroup) flipper.findViewById(R.id.mp_suspend_first_page);
        secondPage = (ViewGroup) flipper.findViewById(R.id.mp_suspend_second_page);
        firstIconLayout = (MPMultiIconLayout) firstPage.findViewById(R.id.mp_suspend_icons);
        secondIconLayout = (MPMultiIconLayout) secondPage.findViewById(R.id.mp_suspend_icons);
        firstIndicator = firstPage.findViewById(R.id.mp_suspend_indicator);
        secondIndicator = secondPage.findViewById(R.id.mp_suspend_indicator);
        firstPanel = (ViewGroup) firstPage.findViewById(R.id.mp_suspend_container);
        secondPanel = (ViewGroup) secondPage.findViewById(R.id.mp_suspend_container);

        // onClick acts only on the zoom button and icon layout ids.
        firstIconLayout.setOnClickListener(this);
        secondIconLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);

        // Must follow the lookups above, because prepareAnimations reads firstPanel, both
        // indicators, rootView and background.
        scheduleAnimations();
    }

    /**
     * Builds the shrink animators 200ms later, and only when zoom is enabled. Until that runnable
     * runs, hideAnimators and fadeAnimator are null, and getExpandAnimators reads both.
     */
    private void scheduleAnimations() {
        if (GlobalConfig.isMPSuspendZoomEnabled()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareAnimations();
                }
            }, 200L);
        }
    }

    /**
     * Builds the animators that shrink the box when it is handed to hostCallback: a panel fade,
     * two indicator fades, a corner change and a padding change, sized from the current dp values.
     */
    private void prepareAnimations() {
        hideAnimators = new ArrayList<>();

        // fade animator
        fadeAnimator = ObjectAnimator.ofFloat(firstPanel, "alpha", 1f, 0f).setDuration(170L);
        // Reads the target when the animation ends instead of capturing a panel, because
        // getExpandAnimators retargets fadeAnimator to whichever page is visible. The faded panel
        // is set GONE, and resetLayout makes it visible again.
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animation instanceof ObjectAnimator) {
                    Object target = ((ObjectAnimator) animation).getTarget();
                    if (target instanceof View) {
                        ((View) target).setVisibility(View.GONE);
                    }
                }
            }
        });

        // hide indicators
        ObjectAnimator firstInd = ObjectAnimator.ofFloat(firstIndicator, "alpha", 1f, 0f).setDuration(170L);
        // Only the first indicator fade has an end listener, and it hides both indicators; the
        // second fade just changes alpha.
        firstInd.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                firstIndicator.setVisibility(View.GONE);
                secondIndicator.setVisibility(View.GONE);
            }
        });
        ObjectAnimator secondInd = ObjectAnimator.ofFloat(secondIndicator, "alpha", 1f, 0f).setDuration(170L);

        // corner radius
        largeRadius = ScreenUtils.dip2px(getContext(), 10);
        smallRadius = ScreenUtils.dip2px(getContext(), 8);
        // Goes from all four corners at largeRadius to two corners at smallRadius and two at 0. A
        // 150ms start delay plus a 150ms duration ends it at 300ms, after the 170ms fades.
        ValueAnimator cornerAnimator = ValueAnimator.ofObject(new CornerRadiiEvaluator(), new CornerRadii(largeRadius, largeRadius, largeRadius, largeRadius), new CornerRadii(smallRadius, 0, smallRadius, 0)).setDuration(150L);
        cornerAnimator.setStartDelay(150L);
        cornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CornerRadii radii = (CornerRadii) animation.getAnimatedValue();
                background.setCornerRadii(MPUtils.cornerRadii(radii.topLeft, radii.topRight, radii.bottomRight, radii.bottomLeft));
            }
        });

        // padding
        paddingStart = ScreenUtils.dip2px(getContext(), 7.5f);
        paddingSmall = ScreenUtils.dip2px(getContext(), 2.5f);
        // Starts from a Padding made from rootView when this runs and ends at paddingSmall on all
        // four sides over 170ms.
        ValueAnimator paddingAnimator = ValueAnimator.ofObject(new PaddingEvaluator(), new Padding(rootView),
                new Padding(paddingSmall, paddingSmall, paddingSmall, paddingSmall)).setDuration(170L);
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Padding padding = (Padding) animation.getAnimatedValue();
                rootView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
        });
        // The zoom button disappears as soon as the shrink starts; resetLayout shows it again.
        paddingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                zoomButton.setVisibility(View.GONE);
            }
        });

        // fadeAnimator is kept out of this list; getExpandAnimators puts it, or the delegate's own
        // animators, in front depending on the entity count.
        hideAnimators.add(firstInd);
        hideAnimators.add(secondInd);
        hideAnimators.add(cornerAnimator);
        hideAnimators.add(paddingAnimator);
    }

    /**
     * Runs only from expandPanel's second post, after rootView is attached to hostCallback.
     * getCollapseAnimators resets both animators' values before each use.
     */
    private void buildExpandAnimators() {
        showAnimators = new ArrayList<>();
        // Going forward starts from the shape that slide-out ends with, and going backward from
        // the shape that slide-in ends with; both end at smallRadius on every corner. No duration
        // is set, so ValueAnimator's default of 300ms applies.
        expandCornerAnimator = ValueAnimator.ofObject(new CornerRadiiEvaluator(), animateForward ? new CornerRadii(smallRadius, 0, smallRadius, 0) :
                new CornerRadii(0, smallRadius, 0, smallRadius), new CornerRadii(smallRadius, smallRadius, smallRadius, smallRadius));
        expandCornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CornerRadii radii = (CornerRadii) animation.getAnimatedValue();
                background.setCornerRadii(MPUtils.cornerRadii(radii.topLeft, radii.topRight, radii.bottomRight, radii.bottomLeft));
            }
        });
        // The start Padding comes from rootView when this runs, which is why getCollapseAnimators
        // rebuilds it just before returning the list.
        expandPaddingAnimator = ValueAnimator.ofObject(new PaddingEvaluator(), new Padding(rootView), new Padding(paddingSmall, paddingSmall, paddingSmall, paddingSmall));
        expandPaddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Padding padding = (Padding) animation.getAnimatedValue();
                rootView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
        });
        showAnimators.add(expandCornerAnimator);
        showAnimators.add(expandPaddingAnimator);
    }

    /**
     * Turns the fully rounded shape into the slide-in shape with two corners at 0, and raises the
     * first Padding value to paddingStart; getLeftAnimators returns this list.
     */
    private void buildSlideInAnimators() {
        slideInAnimators = new ArrayList<>();
        slideCornerAnimator = ValueAnimator.ofObject(new CornerRadiiEvaluator(), new CornerRadii(smallRadius, smallRadius, smallRadius, smallRadius),
                new CornerRadii(0, smallRadius, 0, smallRadius));
        slideCornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CornerRadii radii = (CornerRadii) animation.getAnimatedValue();
                background.setCornerRadii(MPUtils.cornerRadii(radii.topLeft, radii.topRight, radii.bottomRight, radii.bottomLeft));
            }
        });
        ValueAnimator paddingAnimator = ValueAnimator.ofObject(new PaddingEvaluator(), new Padding(paddingSmall, paddingSmall, paddingSmall, paddingSmall),
                new Padding(paddingStart, paddingSmall, paddingSmall, paddingSmall));
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Padding padding = (Padding) animation.getAnimatedValue();
                rootView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
        });
        slideInAnimators.add(slideCornerAnimator);
        slideInAnimators.add(paddingAnimator);
    }

    /**
     * Mirrors slide-in: the other two corners go to 0 and paddingStart moves to the third Padding
     * value. Its end shape is the forward start shape of the collapse corner animator, and
     * getRightAnimators returns this list.
     */
    private void buildSlideOutAnimators() {
        slideOutAnimators = new ArrayList<>();
        slideOutCornerAnimator = ValueAnimator.ofObject(new CornerRadiiEvaluator(), new CornerRadii(smallRadius, smallRadius, smallRadius, smallRadius),
                new CornerRadii(smallRadius, 0, smallRadius, 0));
        slideOutCornerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CornerRadii radii = (CornerRadii) animation.getAnimatedValue();
                background.setCornerRadii(MPUtils.cornerRadii(radii.topLeft, radii.topRight, radii.bottomRight, radii.bottomLeft));
            }
        });
        ValueAnimator paddingAnimator = ValueAnimator.ofObject(new PaddingEvaluator(), new Padding(paddingSmall, paddingSmall, paddingSmall, paddingSmall),
                new Padding(paddingSmall, paddingSmall, paddingStart, paddingSmall));
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Padding padding = (Padding) animation.getAnimatedValue();
                rootView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }
        });
        slideOutAnimators.add(slideOutCornerAnimator);
        slideOutAnimators.add(paddingAnimator);
    }

    /**
     * Makes one icon item per running entity in the map's iteration order, keyed by mini app id,
     * with the logo from MPUtils.getLogo; an empty map gives an empty list.
     */
    private List<MPMultiIconLayout.IconItem> buildIconList() {
        List<MPMultiIconLayout.IconItem> icons = new ArrayList<>(runningEntities.size());
        for (Map.Entry<String, MPRunningEntity> entry : runningEntities.entrySet()) {
            icons.add(new MPMultiIconLayout.IconItem(entry.getKey(), MPUtils.getLogo(entry.getValue())));
        }
        return icons;
    }

    /**
     * Updates an entity that is already running. The logo goes to the visible page's icon layout
     * whichever entity this is. Content is rebound only when the id matches the entity
     * currentDelegate holds. For such an entity, if pickDelegate now gives another delegate, the
     * delegate is swapped on the same page without a flip. updateState runs last, with the single
     * flag true below two entities.
     */
    private void refreshEntity(MPRunningEntity entity, boolean force) {
        if (currentDelegate == null) {
            return;
        }
        MPMultiIconLayout icons = flipper.getCurrentView() == firstPage ? firstIconLayout : secondIconLayout;
        icons.setLogo(entity.logo);

        // 更新
        if (currentDelegate.getEntity() != null && currentDelegate.getEntity().miniAppId.equals(entity.miniAppId)) {
            if (pickDelegate(currentDelegate.getEntity()) != pickDelegate(entity)) {
                // 如果类型不同
                currentDelegate.detach();
                currentDelegate = pickDelegate(entity);
                // The new delegate goes onto the panel of the page already on screen, since this
                // path never flips.
                currentDelegate.attachTo(flipper.getCurrentView() == firstPage ? firstPanel : secondPanel);
                // Refreshes multi mode only when the new delegate is the game delegate, based on
                // whether other entities run too.
                if (pickDelegate(entity) instanceof MPSuspendMultiGameGuessWidgetDelegate) {
                    if (runningEntities.size() > 1) {
                        updateGameGuess(true);
                    } else {
                        updateGameGuess(false);
                    }
                }
            }
            bindCurrent(entity);
        }
        if (currentDelegate != null) {
            currentDelegate.updateState(expanded, runningEntities.size() < 2);
        }
    }

    /**
     * Shows an entity that was not on screen. With nothing shown yet, its delegate attaches to the
     * page already visible and no flip happens. Otherwise the old delegate is dismissed, the page
     * not on screen is filled, and showNext brings it in. Example: the first page is visible and
     * preDelegate is set, so the second page's icons, indicator and panel are chosen and the
     * flipper moves to it.
     */
    private void showEntity(MPRunningEntity entity, boolean force) {
        BaseMPWidgetDelegate preDelegate = currentDelegate;
        currentDelegate = pickDelegate(entity);

        MPMultiIconLayout icons;
        View indicator;
        ViewGroup root;
        // No previous delegate with the first page current, or a previous delegate with the second
        // page current, selects the first page; the two other cases select the second.
        if (preDelegate == null && flipper.getCurrentView() == firstPage
                || preDelegate != null && flipper.getCurrentView() != firstPage) {
            icons = firstIconLayout;
            indicator = firstIndicator;
            root = firstPanel;
        } else {
            icons = secondIconLayout;
            indicator = secondIndicator;
            root = secondPanel;
        }
        if (preDelegate != null) {
            preDelegate.dismiss();
            flipper.showNext();
        }

        icons.setIcons(buildIconList());
        currentDelegate.attachTo(root);

        // With two or more entities the icon strip shows and the indicator shows only while
        // collapsed, with its alpha reset to undo the indicator fade. With one entity both are
        // hidden and the delegate is told it is alone.
        if (runningEntities.size() > 1) {
            icons.setVisibility(View.VISIBLE);
            indicator.setVisibility(expanded ? View.GONE : View.VISIBLE);
            indicator.setAlpha(expanded ? 0 : 1);
            currentDelegate.updateState(expanded, false);
            updateGameGuess(true);
        } else {
            icons.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            currentDelegate.updateState(expanded, true);
            updateGameGuess(false);
        }
        bindCurrent(entity);
    }

    /**
     * Sets multi mode on the game delegate even when another delegate is current, so it is already
     * right if that delegate is picked later; does nothing after release nulls gameDelegate.
     */
    private void updateGameGuess(boolean show) {
        if (gameDelegate != null) {
            gameDelegate.setMultiMode(show);
        }
    }

    /**
     * Slide entities take precedence. The game delegate needs the game flag on, a floatFrame and
     * contentType 1, and anything else uses the icon delegate. The same id can map to a different
     * delegate after the entity or the flag changes, which refreshEntity checks.
     */
    private BaseMPWidgetDelegate pickDelegate(MPRunningEntity entity) {
        if (entity.isSlideWidget()) {
            return slideDelegate;
        } else if (GlobalConfig.isMPGameGuessEnabled() && entity.floatFrame != null && entity.floatFrame.contentType == 1) {
            return gameDelegate;
        }
        return suspendDelegate;
    }

    /**
     * currentEntity is read back from the delegate after binding rather than taken from the
     * argument, so it matches what the delegate holds.
     */
    private void bindCurrent(MPRunningEntity entity) {
        currentDelegate.bindEntity(entity);
        currentDelegate.setRunningIds(runningEntities.keySet());
        currentEntity = currentDelegate.getEntity();
    }

    /**
     * Removes one running entity, treating the last entry in iteration order as the one on screen.
     * Removing the only entity clears the map and dismisses the box. Otherwise the view flips only
     * when the removed entity was last, and then it moves to the entry just before it.
     */
    private void removeEntity(final MPRunningEntity entity) {
        if (!runningEntities.containsKey(entity.miniAppId)) {
            return;
        }
        if (runningEntities.size() == 1) {
            runningEntities.clear();
            dismiss();
            return;
        }
        // index counts the entries before the match, and prev is the entry just before it; prev
        // stays null only when the match comes first.
        int index = 0;
        MPRunningEntity prev = null;
        for (Map.Entry<String, MPRunningEntity> entry : runningEntities.entrySet()) {
            if (!entity.miniAppId.equals(entry.getKey())) {
                prev = entry.getValue();
                index++;
            } else {
                break;
            }
        }

        // lastIndex is taken before the removal. With A, B, C running and C removed, index 2
        // equals lastIndex 2, prev is B, and B is shown on the other page.
        int lastIndex = runningEntities.size() - 1;
        runningEntities.remove(entity.miniAppId);

        MPMultiIconLayout icons;
        View indicator;
        ViewGroup root;
        // When the removed entity was not last, the page on screen is updated in place; when it
        // was last, the page not on screen is picked, because it is flipped in below. Example:
        // with the first page current, removing A at index 0 of three keeps the first page.
        if (flipper.getCurrentView() == firstPage && index != lastIndex
                || flipper.getCurrentView() != firstPage && index == lastIndex) {
            icons = firstIconLayout;
            indicator = firstIndicator;
            root = firstPanel;
        } else {
            icons = secondIconLayout;
            indicator = secondIndicator;
            root = secondPanel;
        }

        if (runningEntities.size() == 1) {
            icons.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            updateGameGuess(false);
        } else {
            icons.setVisibility(View.VISIBLE);
            indicator.setVisibility(expanded ? View.GONE : View.VISIBLE);
            indicator.setAlpha(expanded ? 0 : 1);
            updateGameGuess(true);
        }
        icons.setIcons(buildIconList());

        // Reaching here with index equal to lastIndex means at least two entities ran, so prev
        // holds the entry before the removed one.
        if (index == lastIndex) {
            if (prev == null) {
                return;
            }
            BaseMPWidgetDelegate preDelegate = currentDelegate;
            if (preDelegate == null) {
                return;
            }
            currentDelegate = pickDelegate(prev);
            icons.setIcons(buildIconList());
            preDelegate.dismiss();
            currentDelegate.attachTo(root);
            bindCurrent(prev);
            flipper.showNext();
        }

        // Runs last so the delegate on screen sees the reduced count.
        if (currentDelegate != null) {
            currentDelegate.updateState(expanded, runningEntities.size() < 2);
        }
    }

    @Override
    public void addRunningEntity(final MPRunningEntity entity) {
        if (entity == null || floatContainer == null) {
            return;
        }
        if (UserHelper.isLiving()) {
            return;
        }

        final String lockAppId = GlobalConfig.getMPLockedAppId();
        if (!TextUtils.isEmpty(lockAppId) && isHost && !lockAppId.equalsIgnoreCase(entity.miniAppId)) {
            return;
        }

        // The work is posted so views change on handler's thread; floatContainer is checked again
        // because it can become null before the runnable runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatContainer == null) {
                    return;
                }
                initWidgets();
                // An id already in the map counts as an update and is refreshed in place without a
                // flip.
                boolean newItem = runningEntities.isEmpty() || !runningEntities.containsKey(entity.miniAppId);
                runningEntities.put(entity.miniAppId, entity);
                if (newItem) {
                    showEntity(entity, false);
                } else {
                    refreshEntity(entity, false);
                }
                // Adds the box only the first time; while the box is visible this call does
                // nothing.
                showFloatingBox();
            }
        });
    }

    /**
     * Puts rootView into floatContainer with the enter animation and reports which ids are shown,
     * passing 20 as hideFloatingBox and expandPanel do. It acts only while not visible, and resets
     * expanded because the box now sits in floatContainer.
     */
    private void showFloatingBox() {
        if (floatContainer != null && rootView != null && !visible) {
            visible = true;
            expanded = false;
            floatContainer.addView(20, rootView, R.anim.mp_suspend_enter);
            if (runningEntities != null && currentEntity != null) {
                onWidgetShown(runningEntities.keySet(), currentEntity.miniAppId);
            }
        }
    }

    /**
     * Replaces the running set with a whole list and then shows or refreshes its last entry. The
     * same guards as addRunningEntity apply. For the host with a lock set, non-matching entities
     * are removed from the caller's own list before the post, and if none remain nothing happens.
     */
    public void updateEntities(final List<MPRunningEntity> entities) {
        if (ListUtils.isEmpty(entities) || floatContainer == null) {
            return;
        }
        if (UserHelper.isLiving()) {
            return;
        }

        final String lockAppId = GlobalConfig.getMPLockedAppId();
        if (!TextUtils.isEmpty(lockAppId) && isHost) {
            for (Iterator<MPRunningEntity> itt = entities.iterator(); itt.hasNext(); ) {
                MPRunningEntity entity = itt.next();
                if (!TextUtils.isEmpty(lockAppId) && !lockAppId.equalsIgnoreCase(entity.miniAppId)) {
                    itt.remove();
                }
            }
            if (ListUtils.isEmpty(entities)) {
                return;
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatContainer == null) {
                    return;
                }
                initWidgets();
                // The whole list counts as new if any id in it is not already running, or if the
                // displayed id is missing from it. Only then is the last entry shown with a page flip.
                boolean newList = runningEntities.isEmpty();
                for (MPRunningEntity entity : entities) {
                    if (!runningEntities.containsKey(entity.miniAppId)) {
                        newList = true;
                        break;
                    }
                }
                // The map is rebuilt from the list, so ids missing from it are dropped without any
                // per-entity removal or flip; for a duplicate id the later entity's value wins.
                runningEntities.clear();
                for (MPRunningEntity entity : entities) {
                    runningEntities.put(entity.miniAppId, entity);
                }
                if (currentEntity != null && !runningEntities.containsKey(currentEntity.miniAppId)) {
                    newList = true;
                }
                // Example: list A, B with only C running gives newList true, so B is shown on the
                // next page. List A, B while both run and A is shown gives a refresh of B, which
                // only sets B's logo and updates state, because currentDelegate holds A.
                MPRunningEntity entity = entities.get(entities.size() - 1);
                if (newList) {
                    showEntity(entity, true);
                } else {
                    refreshEntity(entity, true);
                }
                showFloatingBox();
            }
        });
    }

    /**
     * The removal is posted and skips entities marked devDebug, so such an entity leaves only when
     * dismiss or release clears the whole map.
     */
    public void removeEntityById(final String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                MPRunningEntity entity = runningEntities.get(appId);
                if (entity != null && !entity.devDebug) {
                    removeEntity(entity);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        if (floatContainer == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                runningEntities.clear();
                hideFloatingBox();
            }
        });
    }

    /**
     * A collapsed box leaves floatContainer with the exit animation. An expanded box is taken back
     * from hostCallback, which holds it while expanded, and its shape is restored.
     */
    private void hideFloatingBox() {
        if (floatContainer != null && visible) {
            visible = false;
            if (!expanded) {
                floatContainer.removeView(20, rootView, R.anim.mp_suspend_exit);
            } else if (hostCallback != null) {
                expanded = false;
                hostCallback.detachView(rootView);
                resetLayout();
            }
        }
    }

    /**
     * Undoes what the expand animators changed: the zoom button, both panels' alpha and
     * visibility, all four corners at largeRadius, and padding of paddingStart on the left with 0
     * on the other sides.
     */
    private void resetLayout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                zoomButton.setVisibility(View.VISIBLE);
                firstPanel.setAlpha(1f);
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setAlpha(1f);
                secondPanel.setVisibility(View.VISIBLE);
                background.setCornerRadii(MPUtils.cornerRadii(largeRadius, largeRadius, largeRadius, largeRadius));
                rootView.setPadding(paddingStart, 0, 0, 0);
            }
        });
    }

    @Override
    public void onReset() {
        releaseDelegates();
    }

    /**
     * Clears the entities, hides the box, empties both icon strips and dismisses every delegate,
     * then drops the references so the next add or update runs initWidgets again. Removing all
     * callbacks last also drops any runnable still queued on handler.
     */
    private void releaseDelegates() {
        runningEntities.clear();
        hideFloatingBox();
        if (secondIconLayout != null) {
            secondIconLayout.setIcons(null);
        }
        if (firstIconLayout != null) {
            firstIconLayout.setIcons(null);
        }
        if (currentDelegate != null) {
            currentDelegate.dismiss();
        }
        if (delegates != null) {
            for (BaseMPWidgetDelegate delegate : delegates) {
                if (delegate != null) {
                    delegate.dismiss();
                }
            }
        }
        currentDelegate = null;
        suspendDelegate = null;
        slideDelegate = null;
        gameDelegate = null;
        initialized = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens the list of running mini programs, creating the panel and its listener on first use;
     * later calls reuse it and show it only when it is not already showing.
     */
    private void onCollectionClick() {
        if (floatingPanel == null) {
            floatingPanel = new MPSuspendFloatingListWidget(getHostActivity(), roomContext);
            floatingPanel.setListener(new MPSuspendFloatingListWidget.Listener() {
                @Override
                public void onClose(MPRunningEntity entity) {
                    if (entity != null) {
                        removeEntityById(entity.miniAppId);
                        if (widgetCallback != null) {
                            widgetCallback.onMiniAppClosed(entity);
                        }
                        // removeEntityById only posts the removal, so the ids sent here still
                        // include the closed one.
                        Statistics.onEvent(getContext(), "fx_close_floatingbox_smallprogram_click",
                                MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())), entity.miniAppId);
                    }
                }

                @Override
                public void onCloseAll() {
                    // Closing all goes through dismiss, which clears the map and hides the box.
                    MPSuspendWidget.this.dismiss();
                }

                @Override
                public void onOpen(MPRunningEntity entity) {
                    if (widgetCallback != null) {
                        widgetCallback.onMiniAppOpen(entity);
                    }
                }
            });
        }

        if (!floatingPanel.isShowing()) {
            floatingPanel.show(MPRunningListHelper.toList(runningEntities, true), !expanded);
        }

        Statistics.onEvent(getContext(), "fx_miniprogram_floatingbox_collection_click",
                MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())), currentEntity != null ? currentEntity.miniAppId : "");
    }

    @Override
    public void onClick(View v) {
        // The zoom button expands the box when zoom is enabled and closes it otherwise, each path
        // logging its own event. A tap on either icon strip opens the list and then calls
        // slideToRight. Both strips share one id, so either comparison matches both.
        int id = v.getId();
        if (id == zoomButton.getId()) {
            if (GlobalConfig.isMPSuspendZoomEnabled()) {
                expandPanel();
                Statistics.onEvent(getContext(), "fx_miniprogram_floatingbox_zoom_click",
                        MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())), currentEntity != null ? currentEntity.miniAppId : "");
            } else {
                closeWidget();
                Statistics.onEvent(getContext(), "fx_close_floatingbox_smallprogram_click",
                        MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())), currentEntity != null ? currentEntity.miniAppId : "");
            }
        } else if (id == firstIconLayout.getId() || id == secondIconLayout.getId()) {
            onCollectionClick();
            slideToRight();
        }
    }

    /**
     * Moves rootView from floatContainer to hostCallback. The checks run inside the post, so
     * repeated taps while expanded do nothing. Anchors are measured before the move. The expand,
     * slide-in and slide-out animators are built in a second post, after attachView returns, and
     * take their start padding from rootView at that time.
     */
    private void expandPanel() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatContainer == null || hostCallback == null || !visible || expanded) {
                    return;
                }
                hostCallback.measureAnchors();
                floatContainer.detachView(20, rootView);
                hostCallback.attachView(rootView, MPSuspendWidget.this);
                expanded = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        buildExpandAnimators();
                        buildSlideInAnimators();
                        buildSlideOutAnimators();
                    }
                });
            }
        });
    }

    /**
     * Returns null while expanded, because rootView then belongs to hostCallback, and null before
     * initWidgets has run.
     */
    public View getVisibleView() {
        if (rootView == null || expanded) {
            return null;
        }
        return rootView;
    }

    /**
     * Destroys every listed delegate and hides and destroys the list panel before the base class
     * cleanup. Delegates are still listed after a release, because releaseDelegates keeps the
     * list.
     */
    @Override
    public void onDestroy() {
        if (delegates != null) {
            for (BaseMPWidgetDelegate delegate : delegates) {
                if (delegate != null) {
                    delegate.onDestroy();
                }
            }
        }
        if (floatingPanel != null) {
            MPSuspendFloatingListWidget panel = floatingPanel;
            if (panel.isShowing()) {
                panel.hide();
            }
            panel.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Logs an event with the running ids; it is posted so the map is read on handler's thread.
     */
    @Override
    public void onIdle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Statistics.onEvent(getContext(),
                        "fx_miniprogram_floatingbox_floatingball_drag", MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())));
            }
        });
    }

    @Override
    public void onSlideLeft() {
        // Both slide callbacks only record the direction; getCollapseAnimators reads it on its
        // next call.
        animateForward = false;
    }

    @Override
    public void onSlideRight() {
        animateForward = true;
    }

    @Override
    public List<Animator> getExpandAnimators() {
        // Builds a fresh list on each call. With several entities the visible page's panel fades;
        // with one, the current delegate supplies its own animators. The shared hideAnimators
        // follow in both cases. Needs prepareAnimations to have run.
        List<Animator> anims = new ArrayList<>();
        if (runningEntities.size() > 1) {
            fadeAnimator.setTarget(flipper.getCurrentView() == firstPage ? firstPanel : secondPanel);
            anims.add(fadeAnimator);
        } else if (currentDelegate != null) {
            anims.addAll(currentDelegate.getExpandAnimators());
        }
        anims.addAll(hideAnimators);
        return anims;
    }

    @Override
    public List<Animator> getCollapseAnimators() {
        // Resets the corner start to match the last slide direction and takes the padding start
        // from rootView again, then returns the list from buildExpandAnimators. Example: after
        // onSlideLeft, the corners start from the slide-in shape, whose two zero corners round
        // back to smallRadius.
        expandCornerAnimator.setObjectValues(animateForward
                ? new CornerRadii(smallRadius, 0, smallRadius, 0) : new CornerRadii(0, smallRadius, 0, smallRadius), new CornerRadii(smallRadius, smallRadius, smallRadius, smallRadius));
        expandPaddingAnimator.setObjectValues(new Padding(rootView),
                new Padding(paddingSmall, paddingSmall, paddingSmall, paddingSmall));
        return showAnimators;
    }

    @Override
    public List<Animator> getLeftAnimators() {
        // Returns the list from buildSlideInAnimators, which is null until expandPanel's second
        // post has run.
        return slideInAnimators;
    }

    @Override
    public List<Animator> getRightAnimators() {
        return slideOutAnimators;
    }

    public boolean isExpanded() {
        // True from expandPanel's attach until hideFloatingBox or showFloatingBox resets it.
        return expanded;
    }

    @Override
    public void slideToRight() {
        // Only logs a click event, and only while expanded; when collapsed it does nothing.
        if (expanded) {
            Statistics.onEvent(getContext(), "fx_miniprogram_floatingbox_floatingball_click",
                    MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())));
        }
    }
}
