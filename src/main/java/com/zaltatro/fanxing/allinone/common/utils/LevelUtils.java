package com.zaltatro.fanxing.allinone.common.utils;

/** Names of star and rich levels as the upgrade notice shows them. */
public class LevelUtils {
    public static String getStarLevelName(int level) {
        return level + "级主播";
    }

    public static String getRichLevelName(int level) {
        return level + "级富豪";
    }
}
