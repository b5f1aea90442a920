/*
 * Manages one card of the floating mini-program box. The subclass's createView builds the view
 * once, and it is reused after that. attachTo moves the card into a panel, and bindView fills it
 * with the bound MPRunningEntity. A tap hands that entity to MPWidgetCallback.onMiniAppOpen.
 * updateState and setRunningIds only record the box's state, and getExpandAnimators reads single
 * when the box grows. dismiss and onDestroy take the card out of its parent and unbind it, but
 * they keep the view for reuse.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.FloatViewAnchor;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The card of one running mini program inside the floating box: it goes into a panel of the box,
 * shows its app, and a tap on it opens the app.
 */
public abstract class BaseMPWidgetDelegate {
    protected final Activity activity;
    protected final LiveMediaController roomContext;
    protected final MPWidgetCallback widgetCallback;
    protected final MPRunningWidget widget;
    protected final FloatViewAnchor floatContainer;
    protected final boolean isHost;
    protected View contentView;
    protected MPRunningEntity entity;
    /**
     * A copy of the ids last passed to setRunningIds, so later changes to the caller's set do not
     * show here.
     */
    protected final Set<String> runningIds = new HashSet<>();
    protected boolean expanded;
    /**
     * Starts as true, so a card that never got a state from updateState still fades in
     * getExpandAnimators.
     */
    protected boolean single = true;

    public BaseMPWidgetDelegate(Activity activity, LiveMediaController roomContext, MPWidgetCallback callback,
            MPRunningWidget widget, FloatViewAnchor container, boolean isHost) {
        this.activity = activity;
        this.roomContext = roomContext;
        this.widgetCallback = callback;
        this.widget = widget;
        this.floatContainer = container;
        this.isHost = isHost;
    }

    protected abstract View createView(ViewGroup root);

    /** Fills the card with the bound app. */
    protected abstract void bindView();

    /**
     * The view and its click listener are made on the first call only. Later calls reuse them, so
     * the same card can be moved from one panel to another.
     */
    public void attachTo(ViewGroup root) {
        if (contentView == null) {
            contentView = createView(root);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unbound card, or one with no callback, ignores taps.
                    if (entity != null && widgetCallback != null) {
                        widgetCallback.onMiniAppOpen(entity);
                    }
                }
            });
        }
        // A View can have only one parent, and addView throws if it already has one, so the card
        // leaves its old panel first.
        detach();
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The panel is forced visible and fully opaque, which undoes any hide or fade left on it
        // before.
        root.setVisibility(View.VISIBLE);
        root.setAlpha(1f);
    }

    public void detach() {
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
    }

    /** Out of the box and unbound. */
    public void dismiss() {
        // contentView is kept, so a later attachTo reuses it.
        detach();
        entity = null;
    }

    /**
     * bindView runs only once the view exists, and attachTo does not call it, so the card is
     * filled only by a bindEntity made after attachTo.
     */
    public void bindEntity(MPRunningEntity entity) {
        this.entity = entity;
        if (contentView != null) {
            bindView();
        }
    }

    public MPRunningEntity getEntity() {
        return entity;
    }

    /**
     * ids must not be null, or addAll throws.
     */
    public void setRunningIds(Set<String> ids) {
        runningIds.clear();
        runningIds.addAll(ids);
    }

    /** The box is enlarged (expanded) and the card is its only app (single). */
    public void updateState(boolean expanded, boolean single) {
        this.expanded = expanded;
        this.single = single;
    }

    /** A single card fades its text out while the box grows. */
    public List<Animator> getExpandAnimators() {
        // With no view, or with more than one app in the box, there is nothing to fade and the
        // list is empty and immutable.
        if (contentView == null || !single) {
            return Collections.emptyList();
        }
        List<Animator> animators = new ArrayList<>();
        // Fades to 0.6 alpha over 170 ms. The caller has to start the animator.
        animators.add(ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0.6f).setDuration(170L));
        return animators;
    }

    public void onDestroy() {
        dismiss();
    }
}
