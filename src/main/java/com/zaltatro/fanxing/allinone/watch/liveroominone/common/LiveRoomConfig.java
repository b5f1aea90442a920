package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashSet;
import java.util.Set;

public class LiveRoomConfig {
  public static final Set<String> showingViews = new HashSet<>();

  private static int roomId;
  private static int hostRoomId;
  private static long starUserId;
  private static long starKugouId;
  private static String starNickName = "";
  private static String starLogo = "";
  private static LiveRoomType liveRoomType;
  private static boolean fansTeamMember;
  private static boolean talentShowing;
  private static boolean talentShowEnabled;
  private static boolean partyRoom;
  private static boolean officialRoom;
  private static boolean officialChannel;
  private static boolean gameRoom;
  private static boolean acgRoom;
  private static boolean horizontalScreen;
  private static boolean roomOwner;
  private static int defaultTopMargin;

  public static void setRoomInfo(int id, long userId, long kugouId, String nickName, String logo) {
    roomId = id;
    hostRoomId = id;
    starUserId = userId;
    starKugouId = kugouId;
    starNickName = nickName == null ? "" : nickName;
    starLogo = logo == null ? "" : logo;
  }

  public static void clear() {
    setRoomInfo(0, 0L, 0L, "", "");
    showingViews.clear();
    talentShowing = false;
    partyRoom = false;
  }

  public static boolean isRoomInfoEmpty() {
    return roomId <= 0;
  }

  public static int getRoomId() {
    return roomId;
  }

  public static int getHostRoomId() {
    return hostRoomId;
  }

  public static long getStarUserId() {
    return starUserId;
  }

  public static long getStarKugouId() {
    return starKugouId;
  }

  public static String getStarNickName() {
    return starNickName;
  }

  public static String getStarLogo() {
    return starLogo;
  }

  public static LiveRoomType getLiveRoomType() {
    return liveRoomType;
  }

  public static String getStatisticsParam() {
    return roomId + "#" + starKugouId;
  }

  public static boolean isFansTeamMember() {
    return fansTeamMember;
  }

  public static boolean isTalentShowing() {
    return talentShowing;
  }

  public static void setTalentShowing(boolean showing) {
    talentShowing = showing;
  }

  public static boolean isTalentShowEnabled() {
    return talentShowEnabled;
  }

  public static boolean shouldSkipTalentShowPanel() {
    return !talentShowEnabled;
  }

  public static boolean shouldSkipRankDialog() {
    return !talentShowing;
  }

  public static boolean isPartyRoom() {
    return partyRoom;
  }

  public static boolean isPartyRoomStyle() {
    return partyRoom;
  }

  public static boolean isOfficialRoom() {
    return officialRoom;
  }

  public static boolean isOfficialChannel() {
    return officialChannel;
  }

  public static boolean isGameRoom() {
    return gameRoom;
  }

  public static boolean isAcgRoom() {
    return acgRoom;
  }

  public static boolean isHorizontalScreen() {
    return horizontalScreen;
  }

  public static boolean isRoomOwner() {
    return roomOwner;
  }

  public static boolean isLiveType() {
    return roomId > 0;
  }

  public static boolean isOutsideRoom() {
    return roomId <= 0;
  }

  public static boolean isTopOffsetEnabled() {
    return defaultTopMargin > 0;
  }

  public static int getDefaultTopMargin() {
    return defaultTopMargin;
  }
}
