package com.zaltatro.fanxing.modul.mainframe.entity;

/** One entry of the live hall's module bar. */
public class LiveHallModuleEntity {
    public String title;
    public String linkUrl;
}
