/*
 * Message entity whose whole payload is one plain content string.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class MobileSystemMsg extends MobileSocketEntity {
    public String content;
}
