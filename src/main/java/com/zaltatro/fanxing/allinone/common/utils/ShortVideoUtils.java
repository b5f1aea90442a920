package com.zaltatro.fanxing.allinone.common.utils;

/** Short-video helpers. */
public class ShortVideoUtils {

    /** A list cover is a template with a {size} slot; the list shows the 480 px one. */
    public static String getCoverUrl(String listCover) {
        return listCover == null ? null : listCover.replace("{size}", "480");
    }
}
