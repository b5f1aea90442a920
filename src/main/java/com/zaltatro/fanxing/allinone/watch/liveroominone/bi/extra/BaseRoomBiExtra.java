/*
 * Collects room report values through setters and renders them with toString as one brace-wrapped
 * key=value text. Each setter only stores its value, so any subset may be set, in any order,
 * before toString is read.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra;

import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity.ListRightIconBiEntity;

public class BaseRoomBiExtra {
    private ListRightIconBiEntity rightIconEntity;
    private String recomJson;
    private String roomCast;
    private String liveCast;
    private int isEnterGuide;
    private long stayTime;

    public void setRightIconEntity(ListRightIconBiEntity rightIconEntity) {
        this.rightIconEntity = rightIconEntity;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    public void setRoomCast(String roomCast) {
        this.roomCast = roomCast;
    }

    public void setLiveCast(String liveCast) {
        this.liveCast = liveCast;
    }

    public void setIsEnterGuide(int isEnterGuide) {
        this.isEnterGuide = isEnterGuide;
    }

    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    @Override
    public String toString() {
        // Unset fields print as null for strings and 0 for numbers, e.g. {recomJson=null,
        // roomCast=null, liveCast=null, isEnterGuide=0, stayTime=0}.
        return "{recomJson=" + recomJson + ", roomCast=" + roomCast + ", liveCast=" + liveCast + ", isEnterGuide=" + isEnterGuide + ", stayTime=" + stayTime + "}";
    }
}
