/*
 * Answers room and star questions for the live parts. Room id, star ids and whether a room is open
 * are read from LiveRoomConfig on every call. The feature flags and the volume array are static
 * fields of this class, returned directly by the getters. The talent-show mic-star list and the
 * talent-show entity are read and written through LiveRoomConfig on its star side.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.support.v4.util.LongSparseArray;

import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;

import java.util.ArrayList;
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
    private static LongSparseArray<Float> volumeArray;

    public static boolean isInLiveRoom() {
        return !LiveRoomConfig.isRoomInfoEmpty();
    }

    public static long getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public static long getStarKugouId() {
        return LiveRoomConfig.getStarKugouId();
    }

    /**
     * Same value as getStarKugouId; both read LiveRoomConfig.getStarKugouId.
     */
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

    /** The kugou ids of the star-side talent show's mic stars; null until the show's stars are known. */
    public static List<Long> getMembers() {
        LongSparseArray<MicStarDetailInfo> stars = LiveRoomConfig.getMicStarArray(true);
        // No mic-star array gives null, while an empty array gives an empty list; callers must
        // tell the two apart.
        if (stars == null) {
            return null;
        }
        List<Long> members = new ArrayList<>();
        // Keys are copied in index order, which LongSparseArray keeps ascending, so the list is
        // sorted by kugou id.
        for (int i = 0; i < stars.size(); i++) {
            members.add(stars.keyAt(i));
        }
        return members;
    }

    public static void setTalentShowEntity(TalentShowSocketEntity entity) {
        LiveRoomConfig.setTalentShowEntity(true, entity);
    }

    public static void setGiftTarget(GiftTarget target) {
        LiveRoomConfig.setGiftTarget(target);
    }

    /** The mic stars' voice volumes of the star-side show. */
    public static void setVolumeArray(LongSparseArray<Float> array) {
        // Keeps the given array reference itself; passing null clears it.
        volumeArray = array;
    }
}
