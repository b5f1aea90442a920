package com.zaltatro.fanxing.allinone.common.base;

import java.util.ArrayList;
import java.util.List;

public class DelegateManager {
  private final List<BaseActivityTracker> delegates = new ArrayList<>();

  public void addDelegate(BaseActivityTracker delegate) {
    if (delegate != null && !delegates.contains(delegate)) {
      delegates.add(delegate);
    }
  }
}
