package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

/** A chat line of its kind: the text the server composed for it. */
public class ChanceGiftSocketMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String msg;
    }
}
