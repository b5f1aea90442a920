/*
 * MobileSocketEntity whose content is a plain string, returned by getContentMsg.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileSysMsg extends MobileSocketEntity {
    public String content;

    public String getContentMsg() {
        return content;
    }
}
