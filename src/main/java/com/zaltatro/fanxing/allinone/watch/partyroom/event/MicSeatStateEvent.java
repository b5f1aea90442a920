/*
 * Event describing one mic seat's state: the seat bean, plus whether it is checked and whether it
 * is visible.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

public class MicSeatStateEvent {
    /**
     * The null and false initial values are replaced by the only constructor, so they never take
     * effect.
     */
    MicLocationInfoEntity.LocationListBean locationBean = null;//麦位信息
    boolean checked = false;
    boolean visible;

    public MicSeatStateEvent(MicLocationInfoEntity.LocationListBean locationBean, boolean checked, boolean visible) {
        this.locationBean = locationBean;
        this.checked = checked;
        this.visible = visible;
    }

    public MicLocationInfoEntity.LocationListBean getLocationBean() {
        return locationBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isVisible() {
        return visible;
    }
}
