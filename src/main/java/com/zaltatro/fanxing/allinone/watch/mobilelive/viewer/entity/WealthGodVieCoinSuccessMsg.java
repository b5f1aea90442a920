/*
 * Message entity whose content reuses WealthGodEnterMsg's single-string Content type.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class WealthGodVieCoinSuccessMsg extends MobileSocketEntity {
    public WealthGodEnterMsg.Content content;
}
