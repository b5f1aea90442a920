/*
 * Serializable holder of three values with setters only, so it can be put in a Bundle; nothing in
 * this class reads the values back.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import java.io.Serializable;

public class HomeListConfigEntity implements Serializable {
    private int displayType;
    private String recomJson;
    private String realBiCid;

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setRecomJson(String recomJson) {
        this.recomJson = recomJson;
    }

    public void setRealBiCid(String realBiCid) {
        this.realBiCid = realBiCid;
    }
}
