package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.support.v4.util.LongSparseArray;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.MicStarDetailInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.multiroom.TalentShowSocketEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

/**
 * The current room's star and the room's talent-show state as the live parts read them; the state
 * itself is kept by LiveRoomConfig (one store). The flag of the talent-show getters picks the
 * star's side (true) or the viewer's (false).
 */
public class UserHelper {

    /** The kugou id of the room's star. */
    public static long getKugouId() {
        return LiveRoomConfig.getStarKugouId();
    }

    public static int getRoomId() {
        return LiveRoomConfig.getRoomId();
    }

    public static long getStarKugouId() {
        return getKugouId();
    }

    public static String getStarNickName() {
        return LiveRoomConfig.getStarNickName();
    }

    /** Room type 1 is a mobile room, 2 a PC room. */
    public static int getRoomType() {
        return LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE ? 1 : 2;
    }

    public static int getRid() {
        return LiveRoomConfig.getRoomId();
    }

    public static boolean isInTalentShow() {
        return LiveRoomConfig.isTalentShowing();
    }

    public static TalentShowSocketEntity getTalentShowEntity(boolean starSide) {
        return LiveRoomConfig.getTalentShowEntity(starSide);
    }

    public static LongSparseArray<MicStarDetailInfo> getMicStarArray(boolean starSide) {
        return LiveRoomConfig.getMicStarArray(starSide);
    }

    public static void setMicStarArray(boolean starSide, LongSparseArray<MicStarDetailInfo> array) {
        LiveRoomConfig.setMicStarArray(starSide, array);
    }

    /** The link-mic info of the show is its mic stars: null until they are known (detail request). */
    public static LongSparseArray<MicStarDetailInfo> getLinkMicInfo(boolean starSide) {
        return getMicStarArray(starSide);
    }

    /** The floating widget stays hidden over a landscape video. */
    public static boolean shouldHideSuspendWidget() {
        return LiveRoomConfig.isHorizontalScreen();
    }

    /** Fly screens go through the guard service's HTTP endpoint (not the room protocol). */
    public static boolean useHttpFlyScreen() {
        return true;
    }

    /** Chat lines show the sender's fans-team plate (online switch). */
    public static boolean isFansPlateEnabled() {
        return AppConstants.isFansPlateEnabled();
    }

    /** The user's chat setting: labels cut down to the admin badge. */
    public static boolean isMinimalLabelMode() {
        return PreferenceUtil.getBoolean("chat_minimal_label", false);
    }

    /** The user's chat setting: no guard labels. */
    public static boolean hidesGuardLabel() {
        return PreferenceUtil.getBoolean("chat_hide_guard_label", false);
    }

    /** The user's chat setting: no guard labels in live rooms. */
    public static boolean hidesGuardLabelInRoom() {
        return PreferenceUtil.getBoolean("chat_hide_guard_label_in_room", false);
    }

    /** The user's chat setting: only chat, PK and system lines. */
    public static boolean isFilterMode() {
        return PreferenceUtil.getBoolean("chat_filter_mode", false);
    }

    /** The star of the live screen is on air. */
    public static boolean isLiving() {
        return LiveRoomConfig.isStarLiving();
    }

    // The signed-in user as the fans-team parts read it.
    public static boolean isLoggedIn() {
        return com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.isLogin();
    }

    public static long getUserId() {
        return com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getUserId();
    }

    public static long getAccountId() {
        return com.zaltatro.fanxing.core.common.device.CommonDeviceInfo.getKugouId();
    }
}
