package com.zaltatro.fanxing.shortvideo.entry;

public class DKAppDownloadUIEvent {
  public boolean show;
  public boolean fromDownloadComplete;

  public DKAppDownloadUIEvent(boolean show, boolean fromDownloadComplete) {
    this.show = show;
    this.fromDownloadComplete = fromDownloadComplete;
  }
}
