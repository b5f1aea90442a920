/*
 * Plain data holder with public starKid, highLightType, roomId and title fields.
 */
package com.zaltatro.fanxing.modul.excellent.entity;

public class GameExcellentMsg {
    public long starKid;
    public long highLightType;
    public long roomId;
    public String title;
}
