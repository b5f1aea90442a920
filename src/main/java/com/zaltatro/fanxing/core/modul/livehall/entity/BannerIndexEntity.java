/*
 * Plain data for one banner: public fields that can be set directly, most of them also readable
 * through a getter.
 */
package com.zaltatro.fanxing.core.modul.livehall.entity;

/** One banner of the live hall; type 1 opens a room, others open the link. */
public class BannerIndexEntity {
    public int focusId;
    public int type;
    public long roomId;
    public String title;
    public String subTitle;
    public String buttonTitle;
    public String image;
    /**
     * Read directly as a field, since it has no getter.
     */
    public String linkUrl;

    public int getFocusId() {
        return focusId;
    }

    public int getType() {
        return type;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getImage() {
        return image;
    }
}
