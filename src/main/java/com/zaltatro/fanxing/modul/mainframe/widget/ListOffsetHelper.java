/*
 * A mutable holder with no logic: every setter only stores its value, nothing is checked or
 * derived, and anything never set reads as 0 or false.
 */
package com.zaltatro.fanxing.modul.mainframe.widget;

/** Where a room was inserted above the banner and the recommend card, and their heights. */
public class ListOffsetHelper {
    /**
     * Stays false until setInserted(true) is called.
     */
    private boolean inserted;
    /**
     * Positions are stored as given, with no range check against any list.
     */
    private int insertPosition;
    private int bannerPosition;
    private int officialRecommendPosition;
    /**
     * Heights are kept in whatever unit callers pass, and read as 0 until set.
     */
    private int bannerHeight;
    private int officialRecommendHeight;

    public void setInserted(boolean inserted) {
        this.inserted = inserted;
    }

    public void setInsertPosition(int insertPosition) {
        this.insertPosition = insertPosition;
    }

    public void setBannerPosition(int bannerPosition) {
        this.bannerPosition = bannerPosition;
    }

    public void setOfficialRecommendPosition(int officialRecommendPosition) {
        this.officialRecommendPosition = officialRecommendPosition;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public int getOfficialRecommendHeight() {
        return officialRecommendHeight;
    }

    public void setOfficialRecommendHeight(int officialRecommendHeight) {
        this.officialRecommendHeight = officialRecommendHeight;
    }
}
