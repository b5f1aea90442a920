package com.zaltatro.fanxing.core.common.helper;

public class FilterHelper {

    /** One choice of a list filter. */
    public static class FilterItem {
        public String name;
        public int cid;
    }
}
