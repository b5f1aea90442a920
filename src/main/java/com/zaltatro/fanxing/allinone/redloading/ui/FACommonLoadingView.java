/*
 * An indeterminate ProgressBar used as a loading spinner. startLoading shows it, stopLoading sets
 * it GONE, and both keep a running flag in step. The animation-named methods map onto these,
 * except pauseAnimation, which clears only the flag.
 */
package com.zaltatro.fanxing.allinone.redloading.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class FACommonLoadingView extends ProgressBar {
    private int loadingType;
    private int pageId;
    private boolean running;

    public FACommonLoadingView(Context context) {
        // Passes null attrs so both constructors reach the one that sets indeterminate mode.
        this(context, null);
    }

    public FACommonLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indeterminate mode spins without a progress value, so nothing ever sets progress.
        setIndeterminate(true);
    }

    public void setLoadingColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void startLoading() {
        running = true;
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        running = false;
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        setVisibility(GONE);
    }

    public void startAnimation() {
        startLoading();
    }

    /** Keeps the bar shown: a page hidden while loading starts it again only while it is shown. */
    public void pauseAnimation() {
        running = false;
    }

    public void cancelAnimation() {
        stopLoading();
    }

    /**
     * Reports the flag, not visibility: after pauseAnimation the bar is still visible while this
     * returns false.
     */
    public boolean isAnimationRunning() {
        return running;
    }
}
