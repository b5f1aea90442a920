/*
 * A home list room entity. Unlike CategoryAnchorItem, its roomId is a long, and it adds location,
 * cover scale, tags, icons and singer fields while reusing CategoryAnchorItem.Category.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import java.util.List;

public class HomeRoom {
    public long roomId;
    public long kugouId;
    public long userId;
    public String nickName;
    public String imgPath;
    public String label;
    public List<String> tags;
    public List<String> icons;
    public String leftBottomTag;
    public String cityName;
    public double distance;
    public float scale;
    public int isPk;
    public int isOfficialSinger;
    public String singerExt;
    public String roomCast;
    public String liveCast;
    public String recomJson;
    public int viewerNum;
    public String mediaUrl;
    public CategoryAnchorItem.Category category;

    public long getRoomId() {
        return roomId;
    }

    public long getKugouId() {
        return kugouId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getCityName() {
        return cityName;
    }

    public double getDistance() {
        return distance;
    }

    public float getScale() {
        return scale;
    }

    public List<String> getIcons() {
        return icons;
    }

    public boolean isPK() {
        // Flags sent as ints count only when equal to 1, e.g. isPk 2 gives false.
        return isPk == 1;
    }

    public boolean isOfficialSinger() {
        return isOfficialSinger == 1;
    }

    public String getSingerExt() {
        return singerExt;
    }

    public boolean canShowNewLabel() {
        // Unlike CategoryAnchorItem, the new-label check looks at tags, not label: a null or empty
        // list gives false.
        return tags != null && !tags.isEmpty();
    }
}
