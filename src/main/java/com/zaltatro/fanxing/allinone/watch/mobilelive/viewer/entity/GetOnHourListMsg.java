package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class GetOnHourListMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickName;
        public int inCountry;
        public String areaName;
        public int rank;

        /** The list's area as the notice names it (no area gives an empty name). */
        public String converAreaName() {
            return areaName == null ? "" : areaName;
        }
    }
}
