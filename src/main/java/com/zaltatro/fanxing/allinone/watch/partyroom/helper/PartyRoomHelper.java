package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity.LocationListBean;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RoleRightEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.event.MicLocationEvent;

/** The current party room's state, shared by its parts: seats, rights, the user's mic role, room info, mic flags. */
public class PartyRoomHelper {
    private static MicLocationInfoEntity micLocationInfo;
    private static RoleRightEntity roleRight;
    private static PartyRoomInfoEntity roomInfo;
    private static int micRole = MicRoleEnum.MIC_AUDIENCE.value();
    private static boolean partyStarted;
    private static boolean pushSuccess;

    /** New seat info; the seat parts hear of it through MicLocationEvent. */
    public static void setMicLocationInfo(MicLocationInfoEntity info) {
        micLocationInfo = info;
        EventBusHolder.getDefault().post(new MicLocationEvent(info));
    }

    public static MicLocationInfoEntity getMicLocationInfo() {
        return micLocationInfo;
    }

    public static boolean isMicLocationEmpty() {
        return micLocationInfo == null || micLocationInfo.getLocationList() == null || micLocationInfo.getLocationList().isEmpty();
    }

    public static void setRoleRight(RoleRightEntity rights) {
        roleRight = rights;
    }

    public static RoleRightEntity getRoleRight() {
        return roleRight;
    }

    public static boolean isRoleRightEmpty() {
        return roleRight == null;
    }

    public static int getMicRole() {
        return micRole;
    }

    public static void setMicRole(int role) {
        micRole = role;
    }

    /** The user hosts the party: the one who mixes the seats into the room's stream. */
    public static boolean isHost() {
        return micRole == MicRoleEnum.MIC_HOST.value();
    }

    public static void setRoomInfo(PartyRoomInfoEntity info) {
        roomInfo = info;
    }

    /** Never null: an empty room info before getPartyRoomInfo answers. */
    public static PartyRoomInfoEntity getRoomInfo() {
        return roomInfo != null ? roomInfo : new PartyRoomInfoEntity();
    }

    public static boolean isNoticeDisabled() {
        return roomInfo == null || TextUtils.isEmpty(roomInfo.getRoomNotice());
    }

    /** The user's own seat; an empty seat (mic closed) when the user sits on none. */
    public static LocationListBean getSelfLocation() {
        if (micLocationInfo != null && micLocationInfo.getLocationList() != null) {
            for (LocationListBean bean : micLocationInfo.getLocationList()) {
                if (bean != null && bean.getUserId() > 0 && bean.getUserId() == ServiceFacade.getUserId()) {
                    return bean;
                }
            }
        }
        return new LocationListBean();
    }

    public static boolean isMicUser() {
        return getSelfLocation().getLocation() > 0;
    }

    /** A dropped mic (expired token) is joined again only while the user still has a seat. */
    public static boolean canRejoin() {
        return isMicUser();
    }

    /** The room is entered, not shown as a preview from a list, in this app. */
    public static boolean isPreviewMode() {
        return false;
    }

    public static void setPartyStarted(boolean started) {
        partyStarted = started;
    }

    public static void setPushSuccess(boolean success) {
        pushSuccess = success;
    }

    public static boolean isPushSuccess() {
        return pushSuccess;
    }

    /** Leaving the room. */
    public static void clear() {
        micLocationInfo = null;
        roleRight = null;
        roomInfo = null;
        micRole = MicRoleEnum.MIC_AUDIENCE.value();
        partyStarted = false;
        pushSuccess = false;
    }
}
