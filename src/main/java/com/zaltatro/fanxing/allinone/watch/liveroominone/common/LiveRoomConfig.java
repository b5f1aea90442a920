/*
 * Holds the current live room's state in static fields shared across the whole process: the star,
 * the kind of room, fans-team state, and the talent-show entities and mic-star arrays. Callers
 * fill it through setRoomInfo, setFansState and the other setters on entering a room, and wipe it
 * with clear. Every getter simply returns the latest write, with no locking. isRoomInfoEmpty and
 * isOutsideRoom both depend on roomId being positive, so setRoomInfo with a real id must run
 * before they report a room.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.common;

import android.support.v4.util.LongSparseArray;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.HashSet;
import java.util.Set;

public class LiveRoomConfig {
    /**
     * A plain HashSet that any caller can change, with no synchronization; clear empties it.
     */
    public static final Set<String> showingViews = new HashSet<>();
    /**
     * clear does not reset this flag, so it keeps its value across rooms until setStarLiving is
     * called.
     */
    private static boolean starLiving;

    /**
     * setRoomInfo writes the same id into both roomId and hostRoomId.
     */
    private static int roomId;
    private static int hostRoomId;
    private static long starUserId;
    private static long starKugouId;
    /**
     * Starts as an empty string, and setRoomInfo maps null to an empty string, so the name and
     * logo getters never return null.
     */
    private static String starNickName = "";
    private static String starLogo = "";
    private static LiveRoomType liveRoomType;
    private static boolean fansTeamMember;
    private static boolean talentShowing;
    private static boolean partyRoom;
    private static boolean officialRoom;
    private static boolean officialChannel;
    private static boolean gameRoom;
    private static boolean acgRoom;
    private static boolean horizontalScreen;
    private static int defaultTopMargin;
    /**
     * Never null: setLiveRoomMode maps null to NORMAL and clear restores NORMAL, which
     * getRoomMode's ordinal call relies on.
     */
    private static LiveRoomMode liveRoomMode = LiveRoomMode.NORMAL;
    // The talent-show store, one for the room: the show's state and its mic stars, slot 0 for the
    // viewer's side and slot 1 for the star's (UserHelper reads them by that flag), and the gift target.
    private static final TalentShowSocketEntity[] talentShowEntities = new TalentShowSocketEntity[2];
    /**
     * A raw array, because Java cannot create an array of a generic type; getMicStarArray returns
     * the raw element as the typed array, hence the unchecked suppression.
     */
    private static final LongSparseArray[] micStarArrays = new LongSparseArray[2];
    private static GiftTarget giftTarget;
    private static int starLevel;
    private static int fansCount;
    private static NewFansInfo newFansInfo;

    /**
     * Overwrites the star fields and both room ids together; the room-kind flags and the fans
     * state are left as they were.
     */
    public static void setRoomInfo(int id, long userId, long kugouId, String nickName, String logo) {
        roomId = id;
        hostRoomId = id;
        starUserId = userId;
        starKugouId = kugouId;
        starNickName = nickName == null ? "" : nickName;
        starLogo = logo == null ? "" : logo;
    }

    /**
     * Resets the per-room fields to empty defaults. liveRoomType, starLiving, the official, game,
     * acg and horizontal-screen flags, and defaultTopMargin are not touched and keep their last
     * values.
     */
    public static void clear() {
        // Id 0 makes isRoomInfoEmpty and isOutsideRoom report true afterwards.
        setRoomInfo(0, 0L, 0L, "", "");
        showingViews.clear();
        talentShowing = false;
        partyRoom = false;
        liveRoomMode = LiveRoomMode.NORMAL;
        // Both slots are dropped, the viewer side and the star side.
        talentShowEntities[0] = talentShowEntities[1] = null;
        micStarArrays[0] = micStarArrays[1] = null;
        giftTarget = null;
        fansTeamMember = false;
        starLevel = 0;
        fansCount = 0;
        newFansInfo = null;
    }

    public static boolean isRoomInfoEmpty() {
        // Zero or negative ids count as empty, as after clear.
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
        // Joins the room id and starKugouId with "#"; room 1001 and id 42 give "1001#42".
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

    /** The viewer's talent show runs in the rooms of a single star, not in a party room. */
    public static boolean isTalentShowEnabled() {
        return !partyRoom;
    }

    /** No multi-mic panel over a landscape video. */
    public static boolean shouldSkipTalentShowPanel() {
        return horizontalScreen;
    }

    public static boolean shouldSkipRankDialog() {
        // True whenever no talent show is marked as running.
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
        // The positive check keeps an empty room (id 0) from matching a user whose ServiceFacade
        // kugou id is also 0.
        return starKugouId > 0 && starKugouId == ServiceFacade.getKugouId();
    }

    /** A concert-type room (its web pages take roomType "live"); the rooms this app opens are not. */
    public static boolean isLiveType() {
        return false;
    }

    public static boolean isOutsideRoom() {
        return roomId <= 0;
    }

    public static boolean isTopOffsetEnabled() {
        // Only a positive margin enables the offset; the default of 0 disables it.
        return defaultTopMargin > 0;
    }

    public static int getDefaultTopMargin() {
        return defaultTopMargin;
    }

    public static void setPartyRoom(boolean party) {
        partyRoom = party;
    }

    public static void setLiveRoomType(LiveRoomType type) {
        liveRoomType = type;
    }

    public static LiveRoomMode getLiveRoomMode() {
        return liveRoomMode;
    }

    public static void setLiveRoomMode(LiveRoomMode mode) {
        // Null falls back to NORMAL, so getRoomMode never calls ordinal on null.
        liveRoomMode = mode == null ? LiveRoomMode.NORMAL : mode;
    }

    public static int getRoomMode() {
        // The ordinal follows the declaration order of LiveRoomMode, so reordering its constants
        // changes this number.
        return liveRoomMode.ordinal();
    }

    /** The room's info as the profile card reads it: the owner (star) of a normal room. */
    public static LiveRoomInfo getLiveRoomInfo() {
        // A new object on each call, so changing it does not touch the stored fields; fansCount is
        // whatever setFansState last stored.
        LiveRoomInfo info = new LiveRoomInfo();
        info.normalRoomInfo.userId = starUserId;
        info.normalRoomInfo.kugouId = starKugouId;
        info.normalRoomInfo.roomId = roomId;
        info.normalRoomInfo.fansCount = fansCount;
        return info;
    }

    public static class LiveRoomInfo {
        public final NormalRoomInfo normalRoomInfo = new NormalRoomInfo();
    }

    public static class NormalRoomInfo {
        public long userId;
        public long kugouId;
        public int roomId;
        public int fansCount;
    }

    // The star as the star sheet and the fans-team entry read it: the same room info.
    public static boolean isStarInfoUnavailable() {
        return isRoomInfoEmpty();
    }

    public static LiveRoomInfo getRoomInfo() {
        return getLiveRoomInfo();
    }

    public static int getStarLevel() {
        return starLevel;
    }

    /** The room's fans-team state: the star's level and fans, whether the user is in the team, a plate to take. */
    public static void setFansState(int level, int fans, boolean member, NewFansInfo newFans) {
        starLevel = level;
        fansCount = fans;
        fansTeamMember = member;
        // newFans may be null, and getNewFansInfo then returns null.
        newFansInfo = newFans;
    }

    public static NewFansInfo getNewFansInfo() {
        return newFansInfo;
    }

    public static TalentShowSocketEntity getTalentShowEntity() {
        // The one-argument getter and setter use slot 0, the same as passing starSide false.
        return talentShowEntities[0];
    }

    public static void setTalentShowEntity(TalentShowSocketEntity entity) {
        talentShowEntities[0] = entity;
    }

    public static TalentShowSocketEntity getTalentShowEntity(boolean starSide) {
        return talentShowEntities[starSide ? 1 : 0];
    }

    public static void setMicStarArray(LongSparseArray<MicStarDetailInfo> array) {
        // Writes slot 0 only, the same as setMicStarArray(false, array).
        micStarArrays[0] = array;
    }

    @SuppressWarnings("unchecked")
    public static LongSparseArray<MicStarDetailInfo> getMicStarArray(boolean starSide) {
        // The raw element is returned as the typed array; a wrong element type would only fail
        // where its values are read.
        return micStarArrays[starSide ? 1 : 0];
    }

    public static void setMicStarArray(boolean starSide, LongSparseArray<MicStarDetailInfo> array) {
        // starSide true selects slot 1, false slot 0.
        micStarArrays[starSide ? 1 : 0] = array;
    }

    public static void setGiftTarget(GiftTarget target) {
        giftTarget = target;
    }

    /** The room's headline cannot be opened now (online switch). */
    public static boolean isHeadlineBlocked() {
        return AppConstants.isHeadlineBlocked();
    }

    public static void setTalentShowEntity(boolean starSide, TalentShowSocketEntity entity) {
        talentShowEntities[starSide ? 1 : 0] = entity;
    }

    /** The star of the live screen is on air (its stream is published). */
    public static boolean isStarLiving() {
        return starLiving;
    }

    public static void setStarLiving(boolean living) {
        starLiving = living;
    }
}
