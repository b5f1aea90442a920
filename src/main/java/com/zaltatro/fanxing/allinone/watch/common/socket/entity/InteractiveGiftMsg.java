/*
 * Holds a pushed socket message whose content carries only a chat text.
 */
package com.zaltatro.fanxing.allinone.watch.common.socket.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class InteractiveGiftMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String chat;
    }
}
