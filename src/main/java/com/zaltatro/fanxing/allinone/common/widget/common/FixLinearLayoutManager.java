/*
 * A LinearLayoutManager whose layout pass catches IndexOutOfBoundsException and logs it under a
 * settable tag instead of letting it crash the app.
 */
package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/** A LinearLayoutManager that survives the adapter changing under a running layout. */
public class FixLinearLayoutManager extends LinearLayoutManager {
    private String debugTag = "FixLinearLayoutManager";

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setDebugTag(String debugTag) {
        this.debugTag = debugTag;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(debugTag, "onLayoutChildren", e);
        }
    }
}
