/*
 * MobileSocketEntity whose content is a plain string, returned as is by getMessageContent.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class ConnectMicMsg extends MobileSocketEntity {
    public String content;

    public String getMessageContent() {
        return content;
    }
}
