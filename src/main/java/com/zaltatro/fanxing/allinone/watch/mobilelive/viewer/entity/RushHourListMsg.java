/*
 * Message entity whose content holds a nickname, an area name and two numbers.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class RushHourListMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String nickName;
        public int inCountry;
        public String areaName;
        public long diffPreCoin;

        /**
         * Returns the area name, or an empty string when it is null.
         */
        public String converAreaName() {
            return areaName == null ? "" : areaName;
        }
    }
}
