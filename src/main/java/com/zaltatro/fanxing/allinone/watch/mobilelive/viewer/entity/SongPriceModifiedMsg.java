/*
 * Message entity with a plain string payload, returned unchanged by getContentMessage.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class SongPriceModifiedMsg extends MobileSocketEntity {
    public String content;

    public String getContentMessage() {
        return content;
    }
}
