/*
 * MobileSocketEntity carrying one msg string at its top level.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileChatComplainMsg extends MobileSocketEntity {
    public String msg;
}
