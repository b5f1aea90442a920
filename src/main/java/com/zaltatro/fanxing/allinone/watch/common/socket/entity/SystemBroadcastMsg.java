/*
 * Holds a pushed broadcast whose content gives an extType and a data object with a win flag, text,
 * box gift id, show string and link.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class SystemBroadcastMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int extType;
        public Data data;
    }

    public static class Data {
        public int winFlag;
        public String content;
        public long boxGiftId;
        public String inRoomShow;
        public String appLink;
    }
}
