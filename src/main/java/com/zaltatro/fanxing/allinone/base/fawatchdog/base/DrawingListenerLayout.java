package com.zaltatro.fanxing.allinone.base.fawatchdog.base;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawingListenerLayout extends FrameLayout {
  private DrawingListener drawingListener;
  private boolean notified;

  public interface DrawingListener {
    void onMainPageReady();
  }

  public DrawingListenerLayout(Context context) {
    super(context);
  }

  public static DrawingListenerLayout wrap(View content) {
    if (content == null || content.getParent() != null) {
      return null;
    }
    DrawingListenerLayout layout = new DrawingListenerLayout(content.getContext());
    layout.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return layout;
  }

  public void setDrawingListener(DrawingListener listener) {
    this.drawingListener = listener;
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (!notified && drawingListener != null) {
      notified = true;
      post(new Runnable() {
        @Override
        public void run() {
          drawingListener.onMainPageReady();
        }
      });
    }
  }
}
