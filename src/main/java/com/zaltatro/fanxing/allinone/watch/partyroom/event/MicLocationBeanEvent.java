/*
 * Event pairing a seat index with that seat's location bean, both supplied by the constructor and
 * read through getters.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.event;

import com.zaltatro.fanxing.allinone.watch.partyroom.entity.MicLocationInfoEntity;

public class MicLocationBeanEvent {
    private int index;
    /**
     * Package-private rather than private, so classes in this package can replace the bean after
     * construction.
     */
    MicLocationInfoEntity.LocationListBean locationBean;

    public MicLocationBeanEvent(int index, MicLocationInfoEntity.LocationListBean locationBean) {
        this.index = index;
        this.locationBean = locationBean;
    }

    public int getIndex() {
        return index;
    }

    public MicLocationInfoEntity.LocationListBean getLocationBean() {
        return locationBean;
    }
}
