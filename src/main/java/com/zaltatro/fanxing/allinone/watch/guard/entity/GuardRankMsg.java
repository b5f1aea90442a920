package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/** A chat line of its kind: the text the server composed for it. */
public class GuardRankMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String msg;
    }
}
