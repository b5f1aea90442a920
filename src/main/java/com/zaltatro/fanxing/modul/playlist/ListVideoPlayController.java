package com.zaltatro.fanxing.modul.playlist;

import android.content.Context;

import java.util.List;

public class ListVideoPlayController {
  public static boolean isStreamPlaying;
  private static ListVideoPlayController active;

  private final Context context;
  private ItemProvider itemProvider;
  public SelectedItem currentItem;
  public VideoLayout currentVideoLayout;
  public boolean isActive;
  public boolean isPaused;
  public boolean playPrepared;
  public boolean playRendered;
  private boolean playable;
  private int playState;

  public ListVideoPlayController(Context context) {
    this.context = context;
  }

  public static void init() {
    isStreamPlaying = false;
    active = null;
  }

  public static void release() {
    if (active != null) {
      active.stopPlay();
      active = null;
    }
    isStreamPlaying = false;
  }

  public void setItemProvider(ItemProvider provider) {
    this.itemProvider = provider;
  }

  public void setPlayable(boolean playable) {
    this.playable = playable;
    this.isPaused = !playable;
  }

  public void startPlay() {
    if (!playable || itemProvider == null) {
      return;
    }
    List<SelectedItem> items = itemProvider.getItems();
    if (items == null || items.isEmpty()) {
      return;
    }
    if (active != null && active != this) {
      active.stopPlay();
    }
    active = this;
    isActive = true;
    setPlayingItem(items.get(0));
  }

  public void stopPlay() {
    isActive = false;
    playPrepared = false;
    playRendered = false;
    currentItem = null;
    notifyPlayState(0);
  }

  public void setPlayingItem(SelectedItem item) {
    this.currentItem = item;
    notifyPlayState(item == null ? 0 : 1);
  }

  public void onVideoRendered() {
    playRendered = true;
  }

  public void notifyPlayState(int state) {
    notifyPlayState(state, true);
  }

  public void notifyPlayState(int state, boolean fromUser) {
    this.playState = state;
    isStreamPlaying = state == 1;
  }
}
