/*
 * Holds a push message's extras: a type code, a concert id and type, a live type and a web page
 * URL. The fields are exposed only through getters, and no setters exist.
 */
package com.zaltatro.fanxing.push.entity;

public class KugouliveMessageExtras {
    private int type;
    private long concertId;
    private int concertType;
    private int liveType;
    private String h5Url;

    public int getType() {
        return type;
    }

    public long getConcertId() {
        return concertId;
    }

    public int getConcertType() {
        return concertType;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getH5Url() {
        return h5Url;
    }
}
