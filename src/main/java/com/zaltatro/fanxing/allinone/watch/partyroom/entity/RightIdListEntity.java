/*
 * A mutable bean for one seat action: its numeric right id, display name and an int icon value.
 * The setters let it be built in code as well as filled from a reply.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** One seat action: its right id (a MicRightTypeEnum code), name and icon. */
public class RightIdListEntity implements BaseEntity {
    private int rightId;
    private String rightName;
    /**
     * Held as an int, not as a picture address string.
     */
    private int icon;

    public int getRightId() {
        return rightId;
    }

    public void setRightId(int rightId) {
        this.rightId = rightId;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
