package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** The seat actions each role of a party room may take (getRoleRightList), as groups of rights. */
public class RoleRightEntity implements BaseEntity {
    private List<RightListBean> mcRightList;
    private List<RightListBean> guestRightList;
    private List<RightListBean> micRightList;
    private List<RightListBean> audienceRightList;
    private List<RightListBean> roomMasterRightList;

    public List<RightListBean> getMcRightList() {
        return mcRightList;
    }

    public List<RightListBean> getGuestRightList() {
        return guestRightList;
    }

    public List<RightListBean> getMicRightList() {
        return micRightList;
    }

    public List<RightListBean> getAudienceRightList() {
        return audienceRightList;
    }

    public List<RightListBean> getRoomMasterRightList() {
        return roomMasterRightList;
    }

    /** A group of rights (MicRightTypeEnum group id) with the right ids it holds. */
    public static class RightListBean implements BaseEntity {
        private int groupId;
        private List<RightIdListEntity> rightIdList;

        public int getGroupId() {
            return groupId;
        }

        public List<RightIdListEntity> getRightIdList() {
            return rightIdList;
        }
    }
}
