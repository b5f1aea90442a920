package com.zaltatro.fanxing.shortvideo.entry.download;

import android.view.View;

public interface DownloadEntry {
  void setMaxHeight(int maxHeight);

  void show(View parent, boolean fromDownloadComplete);

  void hide();

  void release();
}
