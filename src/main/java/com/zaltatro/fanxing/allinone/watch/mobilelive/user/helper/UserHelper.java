package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/** The room the user is in now (0 and "" outside a room); room type 1 is a mobile room, 2 a PC room. */
public class UserHelper {

  public static int getRoomId() {
    return LiveRoomConfig.getRoomId();
  }

  public static long getStarKugouId() {
    return LiveRoomConfig.getStarKugouId();
  }

  public static String getStarNickName() {
    return LiveRoomConfig.getStarNickName();
  }

  public static int getRoomType() {
    return LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE ? 1 : 2;
  }
}
