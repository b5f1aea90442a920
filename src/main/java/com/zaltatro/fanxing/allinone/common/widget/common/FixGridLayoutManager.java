package com.zaltatro.fanxing.allinone.common.widget.common;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

public class FixGridLayoutManager extends GridLayoutManager {

  public FixGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }
}
