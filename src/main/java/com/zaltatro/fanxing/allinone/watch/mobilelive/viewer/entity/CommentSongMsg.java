/*
 * MobileSocketEntity for a song comment, read through getters that tolerate a missing content.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class CommentSongMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public long kgId;
        public String kgName;
        public String content;
    }

    /**
     * A null content gives 0 or an empty string, but a present content passes its fields through,
     * nulls included.
     */
    public long getKgId() {
        return content == null ? 0 : content.kgId;
    }

    public String getKgName() {
        return content == null ? "" : content.kgName;
    }

    public String getContent() {
        return content == null ? "" : content.content;
    }
}
