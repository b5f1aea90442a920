/*
 * One row of the home list: a uiType string naming the kind of row, its fixed position, a group
 * and an untyped data payload.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

public class HomeListUiEntity {
    private String uiType;
    private int fixedPosition;
    private int group;
    private Object data;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public int getFixedPosition() {
        return fixedPosition;
    }

    public void setFixedPosition(int fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

    public int getGroup() {
        return group;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns data cast to cls, or null when data is null or of another type, so no
     * ClassCastException can escape. For example, a String payload asked for as HomeRoom gives
     * null.
     */
    public <T> T getDataCastSafe(Class<T> cls) {
        return cls.isInstance(data) ? cls.cast(data) : null;
    }

    public HomeRoom getRoomData() {
        return getDataCastSafe(HomeRoom.class);
    }
}
