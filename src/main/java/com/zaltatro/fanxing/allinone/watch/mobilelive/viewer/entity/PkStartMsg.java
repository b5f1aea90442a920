/*
 * Message entity with an integer match type; NoLinksPkStartMsg inherits this shape.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class PkStartMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int matchType;
    }
}
