package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgCenterRedPointEvent;

import de.greenrobot.event.EventBus;

public class MsgCenterHelper {
  private static MsgCenterHelper instance;
  private int allUnreadCount;
  private boolean squareRedPoint;
  private boolean noticeRedPoint;

  public static synchronized MsgCenterHelper getInstance() {
    if (instance == null) {
      instance = new MsgCenterHelper();
    }
    return instance;
  }

  public static void init() {
    getInstance();
  }

  public int getAllUnreadCount() {
    return allUnreadCount;
  }

  public boolean hasSquareRedPoint() {
    return squareRedPoint;
  }

  public boolean hasNoticeRedPoint() {
    return noticeRedPoint;
  }

  public void update(int unreadCount, boolean square, boolean notice) {
    allUnreadCount = unreadCount;
    squareRedPoint = square;
    noticeRedPoint = notice;
    EventBus.getDefault().post(new MsgCenterRedPointEvent());
  }
}
