package com.zaltatro.fanxing.allinone.common.base;

public interface LiveRoomHost {
  void switchLiveRoomMode(int mode);
}
