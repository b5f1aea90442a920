/*
 * Message entity whose content reuses WealthGodEnterMsg's single-string Content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class WealthGodSendCoinNoticeMsg extends MobileSocketEntity {
    public WealthGodEnterMsg.Content content;
}
