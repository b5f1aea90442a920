/*
 * Holds a pushed socket message with a win flag, sender and star names, and the gift's name,
 * count, icon and unit price.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class KoiGiftWinMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int winFlag;
        public long rId;
        public String senderName;
        public String starName;
        public GiftInfo giftInfo;
    }

    public static class GiftInfo {
        public String name;
        public int num;
        public String icon;
        public long price;

        /**
         * The gift's value is its unit price times its count, computed in long because num is
         * widened; for example, price 100 and num 3 give 300.
         */
        public long getGiftValue() {
            return price * num;
        }
    }
}
