package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class FixGridLayoutManager extends GridLayoutManager {

  public FixGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public FixGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
  }

  private String logTag = "FixGridLayoutManager";

  /** The tag the list's layout errors are logged under. */
  public void setLogTag(String tag) {
    logTag = tag;
  }

  /** A layout pass that fails on data changed under it is logged, not thrown. */
  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      super.onLayoutChildren(recycler, state);
    } catch (IndexOutOfBoundsException e) {
      Log.e(logTag, "layout children: " + e.getMessage());
    }
  }
}
