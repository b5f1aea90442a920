package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;

import java.util.List;

/** The official recommend card: a title and the rooms it promotes. */
public class OfficialRecommendEntity {
    public String title;
    public List<HomeRoom> list;
}
