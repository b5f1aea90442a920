/*
 * Read-only holder of an int id and a page URL; with no setters, both are filled only from
 * outside.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class GuideLoginAwardInfo implements BaseEntity {
    private int aid;
    private String pageUrl;

    public int getAid() {
        return aid;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
