package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicStatistics;

/** The statistics source of a dynamics list type. */
public class DynamicsStatUtils {

    public static int getSourceType(int listType) {
        return DynamicStatistics.mapSourceType(listType);
    }

    public static int toStatType(int listType) {
        return getSourceType(listType);
    }
}
