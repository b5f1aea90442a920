package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/** A chat line of its kind: the text the server composed for it. */
public class SprintPkSocketEntity extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String msg;
    }
}
