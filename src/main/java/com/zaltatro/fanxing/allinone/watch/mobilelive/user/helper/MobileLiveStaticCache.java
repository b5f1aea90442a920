package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.util.List;

public class MobileLiveStaticCache {
  private static boolean linkingMic;
  private static boolean pcRoom;
  private static boolean gameLive;
  private static boolean richLevelHidden;
  private static boolean iconHidden;
  private static boolean largeTextDisabled;
  private static boolean kucyEnabled;
  private static boolean vitalityLevel;
  private static List<Long> members;

  public static boolean isInLiveRoom() {
    return !LiveRoomConfig.isRoomInfoEmpty();
  }

  public static long getRoomId() {
    return LiveRoomConfig.getRoomId();
  }

  public static long getStarKugouId() {
    return LiveRoomConfig.getStarKugouId();
  }

  public static long getStarKid() {
    return LiveRoomConfig.getStarKugouId();
  }

  public static long getStarUserId() {
    return LiveRoomConfig.getStarUserId();
  }

  public static boolean isLinkingMic() {
    return linkingMic;
  }

  public static boolean isPcRoom() {
    return pcRoom;
  }

  public static boolean isGameLive() {
    return gameLive;
  }

  public static boolean isRichLevelHidden() {
    return richLevelHidden;
  }

  public static boolean isIconHidden() {
    return iconHidden;
  }

  public static boolean isLargeTextDisabled() {
    return largeTextDisabled;
  }

  public static boolean isKucyEnabled() {
    return kucyEnabled;
  }

  public static boolean isVitalityLevel() {
    return vitalityLevel;
  }

  public static List<Long> getMembers() {
    return members;
  }
}
