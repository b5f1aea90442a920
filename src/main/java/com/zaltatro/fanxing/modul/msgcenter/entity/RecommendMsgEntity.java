/*
 * A recommendation entry built on MsgRecommendCenterEntity. It adds certification, height,
 * stranger and signature fields plus a selected flag, and its toString prints these together with
 * the inherited fields.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgRecommendCenterEntity;

public class RecommendMsgEntity extends MsgRecommendCenterEntity {

    public int certified;
    public int height;
    public int isStrange;

    public String sign = "";

    /**
     * Defaults to false and is not included in toString.
     */
    public boolean selected;

    /**
     * Prints the added fields together with inherited ones such as kugouId, nickName, distance and
     * photoList; string values are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "RecommendMsgEntity{" +
                "certification=" + certified +
                ", height=" + height +
                ", isStranger=" + isStrange +
                ", sign='" + sign + '\'' +
                ", kugouId=" + kugouId +
                ", nickName='" + nickName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", richLevel=" + richLevel +
                ", sex=" + sex +
                ", liveStatus=" + liveStatus +
                ", onlineStatus=" + onlineStatus +
                ", roomId=" + roomId +
                ", age=" + age +
                ", distance='" + distance + '\'' +
                ", voiceUrl='" + voiceUrl + '\'' +
                ", voiceDuration=" + voiceDuration +
                ", photoList=" + photoList +
                '}';
    }
}
