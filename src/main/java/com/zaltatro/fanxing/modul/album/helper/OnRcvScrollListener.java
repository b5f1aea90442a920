/*
 * Scroll listener for a list with a LinearLayoutManager that calls the overridable onReachBottom
 * hook when a downward scroll leaves the last row visible.
 */
package com.zaltatro.fanxing.modul.album.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** A list scroll listener that says when the last row came into view while scrolling down. */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Empty hook for subclasses; it can run on several scroll events in a row while the last row
     * stays on screen.
     */
    public void onReachBottom() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // dy > 0 limits the check to downward scrolls, and the count check keeps an empty list
        // from matching, since the last visible position is then -1, which is >= 0 - 1; e.g. with
        // 20 rows it fires once position 19 is visible.
        if (dy > 0 && manager instanceof LinearLayoutManager && manager.getItemCount() > 0
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            onReachBottom();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
