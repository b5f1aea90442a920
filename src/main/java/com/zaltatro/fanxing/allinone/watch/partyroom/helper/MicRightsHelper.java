/*
 * Builds the actions shown for one mic seat by combining the current role's rights with that
 * seat's live state. getRightList picks a rights list, an icon map and a set of toggle groups. It
 * then passes each rights group to addRight, which keeps only groups that have an icon. For toggle
 * groups, addRight picks the open or close right id from the seat's mic, light or spotlight status
 * via applyRightId. The icon maps and the active group list are static and shared across calls.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RightIdListEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RoleRightEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicRightsHelper {

    public static String hostRightIds = "10,12";
    public static String guestRightIds = "3,5,2";
    public static String normalRightIds = "2,3";

    /**
     * Maps group id to drawable, one map per caller kind. Each getter refills its map in place and
     * returns the same instance, so entries persist between calls.
     */
    private static HashMap<Integer, Integer> hostIcons = new HashMap<>();
    private static HashMap<Integer, Integer> hostAllCloseIcons = new HashMap<>();
    private static HashMap<Integer, Integer> normalIcons = new HashMap<>();
    private static HashMap<Integer, Integer> roomMasterIcons = new HashMap<>();
    /**
     * Group ids whose right id depends on seat state. getRightList clears and refills it before
     * addRight reads it, so its contents only hold for the call in progress.
     */
    private static ArrayList<Integer> activeGroupIds = new ArrayList<>();

    /**
     * index is zero-based here and must lie inside the seat list, because this method does no
     * bounds check, unlike getMicStatus2. Status 0 picks the off drawable and any other value the
     * on drawable. If the seat list is empty nothing is put, and the map comes back as earlier
     * calls left it.
     */
    public static HashMap getHostIcons(int index) {

        if (!PartyRoomHelper.isMicLocationEmpty()) {
            MicLocationInfoEntity.LocationListBean locationListBean = PartyRoomHelper.getMicLocationInfo().getLocationList().get(index);
            hostIcons.put(MicRightTypeEnum.KICK_USER_DOWN_MIC.getGroupId(), R.drawable.party_mic_down);
            hostIcons.put(MicRightTypeEnum.CLOSE_USER_MIC.getGroupId(), locationListBean.getMicStatus() == 0 ? R.drawable.party_mic_off : R.drawable.party_mic_on);
            hostIcons.put(MicRightTypeEnum.SPOT_LIGHT_OPEN.getGroupId(), locationListBean.getSpotLightStatus() == 0 ? R.drawable.party_spot_light_off : R.drawable.party_spot_light_on);
        }

        return hostIcons;
    }

    /**
     * Follows the getHostIcons pattern for the all-close, down and open-mic groups. The all-close
     * entry always uses the mic-on drawable, whatever the seat state.
     */
    public static HashMap getHostAllCloseIcons(int index) {
        if (!PartyRoomHelper.isMicLocationEmpty()) {
            MicLocationInfoEntity.LocationListBean locationListBean = PartyRoomHelper.getMicLocationInfo().getLocationList().get(index);
            hostAllCloseIcons.put(MicRightTypeEnum.ALL_CLOSE_MIC.getGroupId(), R.drawable.party_mic_on);
            hostAllCloseIcons.put(MicRightTypeEnum.DOWN_MIC.getGroupId(), R.drawable.party_mic_down);
            hostAllCloseIcons.put(MicRightTypeEnum.OPEN_MIC.getGroupId(), locationListBean.getMicStatus() == 0 ? R.drawable.party_mic_off : R.drawable.party_mic_on);
        }

        return hostAllCloseIcons;
    }

    /**
     * The light drawable follows the seat's light-up status, where 0 means off.
     */
    public static HashMap getNormalIcons(int index) {

        if (!PartyRoomHelper.isMicLocationEmpty()) {
            MicLocationInfoEntity.LocationListBean locationListBean = PartyRoomHelper.getMicLocationInfo().getLocationList().get(index);
            normalIcons.put(MicRightTypeEnum.DOWN_MIC.getGroupId(), R.drawable.party_mic_down);
            normalIcons.put(MicRightTypeEnum.OPEN_MIC.getGroupId(), locationListBean.getMicStatus() == 0 ? R.drawable.party_mic_off : R.drawable.party_mic_on);
            normalIcons.put(MicRightTypeEnum.OPEN_LIGHT.getGroupId(), locationListBean.getLightUpStatus() == 0 ? R.drawable.party_light_off : R.drawable.party_light_on);
        }
        return normalIcons;
    }

    /**
     * Only the kick-down group is mapped, so only rights in that group can pass addRight's icon
     * check.
     */
    public static HashMap getRoomMasterIcons(int index) {


        if (!PartyRoomHelper.isMicLocationEmpty()) {
            MicLocationInfoEntity.LocationListBean locationListBean = PartyRoomHelper.getMicLocationInfo().getLocationList().get(index);
            roomMasterIcons.put(MicRightTypeEnum.KICK_USER_DOWN_MIC.getGroupId(), R.drawable.party_mic_down);
        }
        return roomMasterIcons;
    }

    /**
     * Looks up the zero-based index and returns 0 when seat data is missing or the index is at or
     * past the end of the list. Unknown seats therefore read as mic off. index must not be
     * negative.
     */
    public static int getMicStatus2(int index) {
        int status;
        if (!PartyRoomHelper.isMicLocationEmpty()) {
            List<MicLocationInfoEntity.LocationListBean> locationList = PartyRoomHelper.getMicLocationInfo().getLocationList();
            if (locationList != null && locationList.size() > index) {
                status = locationList.get(index).getMicStatus();
            } else {
                status = 0;
            }
        } else {
            status = 0;
        }
        return status;
    }

    /**
     * Uses the same lookup and zero fallback as getMicStatus2.
     */
    public static int getLightUpStatus2(int index) {
        //0不亮灯，1亮灯
        int status;
        if (!PartyRoomHelper.isMicLocationEmpty()) {
            List<MicLocationInfoEntity.LocationListBean> locationList = PartyRoomHelper.getMicLocationInfo().getLocationList();
            if (locationList != null && locationList.size() > index) {
                status = locationList.get(index).getLightUpStatus();
            } else {
                status = 0;
            }
        } else {
            status = 0;
        }
        return status;
    }

    public static int getSpotLightStatus2(int index) {
        //麦位聚光灯状态0不聚光，1聚光
        int status;
        if (!PartyRoomHelper.isMicLocationEmpty()) {
            List<MicLocationInfoEntity.LocationListBean> locationList = PartyRoomHelper.getMicLocationInfo().getLocationList();
            if (locationList != null && locationList.size() > index) {
                status = locationList.get(index).getSpotLightStatus();
            } else {
                status = 0;
            }
        } else {
            status = 0;
        }
        return status;
    }

    /**
     * index is the one-based seat number; index - 1 is passed to the helpers. type 1 uses host
     * icons with the mic and spotlight toggles. type 3 uses the room-master rights and icons. Any
     * other type uses the all-close or normal icons with the mic toggle, plus the light toggle for
     * non-hosts. Returns null when seat data, role rights or the chosen list are missing;
     * otherwise returns a list that may be empty.
     */
    public static List<RightIdListEntity> getRightList(int index, int type) {
        ArrayList<RightIdListEntity> rightIdList = new ArrayList<>();
        if (PartyRoomHelper.isMicLocationEmpty() || PartyRoomHelper.isRoleRightEmpty()) {
            return null;
        }

        List<RoleRightEntity.RightListBean> rightList;

        // Roles other than host, guest and mic user fall back to the audience list.
        if (PartyRoomHelper.getMicRole() == MicRoleEnum.MIC_HOST.value()) {
            rightList = PartyRoomHelper.getRoleRight().getMcRightList();
        } else if (PartyRoomHelper.getMicRole() == MicRoleEnum.MIC_GUEST.value()) {
            rightList = PartyRoomHelper.getRoleRight().getGuestRightList();
        }else if(PartyRoomHelper.getMicRole() == MicRoleEnum.MIC_NORMAL_USER.value()){
            rightList = PartyRoomHelper.getRoleRight().getMicRightList();
        } else {
            rightList = PartyRoomHelper.getRoleRight().getAudienceRightList();
        }

        // Type 3 overrides the role-based choice, and the icon branch below ignores role for it.
        if(type == 3){
            rightList = PartyRoomHelper.getRoleRight().getRoomMasterRightList();
        }

        if (rightList == null) {
            return null;
        }

        HashMap<Integer, Integer> iconMap;

        // Cleared before each build so toggle groups from an earlier call cannot carry over.
        activeGroupIds.clear();

        if (type == 1) {
            iconMap = getHostIcons(index - 1);
            activeGroupIds.add(MicRightTypeEnum.CLOSE_USER_MIC.getGroupId());
            activeGroupIds.add(MicRightTypeEnum.SPOT_LIGHT_CLOSE.getGroupId());
        }else if(type == 3){
            iconMap = getRoomMasterIcons(index - 1);
        } else {
            activeGroupIds.add(MicRightTypeEnum.CLOSE_MIC.getGroupId());
            // The host's icon set has no light group, so only non-hosts get the light toggle.
            if (PartyRoomHelper.getMicRole() == MicRoleEnum.MIC_HOST.value()) {
                iconMap = getHostAllCloseIcons(index - 1);
            } else {
                iconMap = getNormalIcons(index - 1);
                activeGroupIds.add(MicRightTypeEnum.OPEN_LIGHT.getGroupId());
            }
        }

        // Type 2 walks the rights list from the end, so the result is reversed; other types keep
        // list order.
        if(type==2){
            for (int i = rightList.size() - 1; i >= 0; i--) {
                RoleRightEntity.RightListBean rightListBean = rightList.get(i);

                if (hasRightIds(rightListBean)) {
                    addRight(index, rightIdList, iconMap, rightListBean);
                }
            }
        } else {
            for (int i = 0; i < rightList.size(); i++) {
                RoleRightEntity.RightListBean rightListBean = rightList.get(i);

                if (hasRightIds(rightListBean)) {
                    addRight(index, rightIdList, iconMap, rightListBean);
                }
            }
        }



        return rightIdList;
    }

    /**
     * True only for a non-null group with at least one right id entry. addRight relies on this
     * before it reads entry 0.
     */
    public static boolean hasRightIds(RoleRightEntity.RightListBean rightListBean) {
        return rightListBean != null && rightListBean.getRightIdList() != null
                && rightListBean.getRightIdList().size() > 0;
    }

    /**
     * Appends one entry for a rights group only if iconMap has a drawable for its group id. For
     * example, group 3 with mic status 1 gets CLOSE_MIC code 4, and with any other status gets
     * OPEN_MIC code 3.
     */
    private static void addRight(int index, List<RightIdListEntity> rightIdList, HashMap<Integer, Integer> iconMap, RoleRightEntity.RightListBean rightListBean) {
        if (iconMap.containsKey(rightListBean.getGroupId())) {
            RightIdListEntity rightIdListEntity = new RightIdListEntity();
            rightIdListEntity.setIcon(iconMap.get(rightListBean.getGroupId()));
            if (activeGroupIds.contains(rightListBean.getGroupId())) {
                if (rightListBean.getGroupId() == MicRightTypeEnum.OPEN_MIC.getGroupId()) {
                    if (getMicStatus2(index - 1) == 1) {
                        rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.CLOSE_MIC.getCode());
                    } else {
                        rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.OPEN_MIC.getCode());
                    }
                } else if (rightListBean.getGroupId() == MicRightTypeEnum.CLOSE_USER_MIC.getGroupId()) {
                    // Close-user-mic is offered only while the seat's mic is on (status 1);
                    // otherwise the group is left out entirely.
                    if (getMicStatus2(index - 1) != 1) {
                        return;
                    }
                    rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.CLOSE_USER_MIC.getCode());
                } else if (rightListBean.getGroupId() == MicRightTypeEnum.OPEN_LIGHT.getGroupId()) {
                    if (getLightUpStatus2(index - 1) == 1) {
                        rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.CLOSE_LIGHT.getCode());
                    } else {
                        rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.OPEN_LIGHT.getCode());
                    }
                    //麦位聚光灯
                } else if (rightListBean.getGroupId() == MicRightTypeEnum.SPOT_LIGHT_OPEN.getGroupId()) {
                    if (getSpotLightStatus2(index - 1) == 1) {
                        rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.SPOT_LIGHT_CLOSE.getCode());
                    } else {
                        rightIdListEntity = applyRightId(rightIdListEntity, rightListBean, MicRightTypeEnum.SPOT_LIGHT_OPEN.getCode());
                    }
                }
            } else {
                // Non-toggle groups take the first entry's id and name unchanged.
                rightIdListEntity.setRightName(rightListBean.getRightIdList().get(0).getRightName());
                rightIdListEntity.setRightId(rightListBean.getRightIdList().get(0).getRightId());
            }

            rightIdList.add(rightIdListEntity);
        }
    }

    /**
     * Sets rightId for any non-empty group, but copies a name only when an entry in the group
     * carries that id. For example, asking for code 4 in a group that lists only 3 leaves id 4
     * with no name from the group.
     */
    private static RightIdListEntity applyRightId(RightIdListEntity rightIdListEntity, RoleRightEntity.RightListBean rightListBean, int rightId) {
        if (rightListBean != null && rightListBean.getRightIdList() != null && rightListBean.getRightIdList().size() != 0) {
            rightIdListEntity.setRightId(rightId);
            for (int i = 0; i < rightListBean.getRightIdList().size(); i++) {
                if (rightListBean.getRightIdList().get(i).getRightId() == rightId) {
                    rightIdListEntity.setRightName(rightListBean.getRightIdList().get(i).getRightName());
                    break;
                }
            }
        }
        return rightIdListEntity;
    }

    public interface PositionListener {
        void onPosition(int position);
    }

    /**
     * 列表底部补间距
     */
    public static class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
        /**
         * Offset in pixels added below every item, the last one included.
         */
        private final int bottomSpace;

        public BottomSpaceDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }
}
