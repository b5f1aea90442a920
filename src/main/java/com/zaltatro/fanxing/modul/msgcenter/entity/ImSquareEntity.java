/*
 * Data holder for one user card, with profile text, photos, a voice clip, location and activity
 * fields. The strings and the photo list are initialised so that none of them starts out null.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class ImSquareEntity implements BaseEntity {

    public String nickName = "";
    public String userLogo = "";
    public List<String> photoList = new ArrayList<>();
    public int sex;
    public String voiceUrl = "";
    public long kugouId;
    public int liveStatus;
    public long roomId;
    public long voiceDuration;
    public int age;
    public int realName;
    public String cityName = "";
    public String provinceName = "";
    public int distanceNum;
    public String distance = "";
    public int onlineStatus;
    public String lastActive = "";
    public long buttonType;

    /**
     * A shared instance with all default values, which code can recognise by identity rather than
     * by its field values.
     */
    public static final ImSquareEntity FOOTER = new ImSquareEntity();

    /**
     * Returns true only when the long buttonType equals 1.
     */
    public boolean needPickup() {
        return buttonType == 1;
    }
}
