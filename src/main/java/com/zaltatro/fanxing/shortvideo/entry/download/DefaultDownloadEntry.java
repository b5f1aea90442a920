package com.zaltatro.fanxing.shortvideo.entry.download;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DefaultDownloadEntry implements DownloadEntry {
  private int maxHeight;
  private TextView entryView;

  @Override
  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
  }

  @Override
  public void show(View parent, boolean fromDownloadComplete) {
    if (!(parent instanceof ViewGroup)) {
      return;
    }
    if (entryView == null) {
      entryView = new TextView(parent.getContext());
      entryView.setGravity(Gravity.CENTER);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.BOTTOM | Gravity.END;
      ((ViewGroup) parent).addView(entryView, params);
    }
    entryView.setMaxHeight(maxHeight);
    entryView.setText(fromDownloadComplete ? "\u4e0b\u8f7d\u5b8c\u6210" : "\u4e0b\u8f7d\u4e2d");
    entryView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hide() {
    if (entryView != null) {
      entryView.setVisibility(View.GONE);
    }
  }

  @Override
  public void release() {
    if (entryView != null && entryView.getParent() instanceof ViewGroup) {
      ((ViewGroup) entryView.getParent()).removeView(entryView);
    }
    entryView = null;
  }
}
