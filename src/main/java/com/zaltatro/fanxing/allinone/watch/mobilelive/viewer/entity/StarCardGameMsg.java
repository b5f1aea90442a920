/*
 * Message entity whose content holds a text, an array of image strings and an action id.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class StarCardGameMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String msg;
        public String[] imgList;
        public String actionId;
    }
}
