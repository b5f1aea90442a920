/*
 * MobileSocketEntity whose content holds a message text and a mobileUrl field.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileKugouliveStorageTicketMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String contentMsg;
        public String mobileUrl;
    }
}
