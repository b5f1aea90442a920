/*
 * Holds the guide-login data: an image, an id, a show flag and a public list of Gift items, each
 * with an id, name, count and image.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class GuideLoginInfoEntity implements BaseEntity {
    private String image;
    private int aid;
    private int showGuideLoginNew;
    public List<Gift> gift;

    public String getImage() {
        return image;
    }

    public int getAid() {
        return aid;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or any negative value gives false.
     */
    public boolean shouldShowGuideLoginNew() {
        return showGuideLoginNew == 1;
    }

    public static class Gift implements BaseEntity {
        public int id;
        public String name;
        public int number;
        public String image;
    }
}
