package com.zaltatro.fanxing.allinone.watch.dynamic.model;

/** The comment count of a dynamic (targetType 1) or short video (3). */
public class CommentCountEvent {
    public String targetId;
    public int targetType;
    public int commentCnt;

    public CommentCountEvent(String targetId, int targetType, int commentCnt) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.commentCnt = commentCnt;
    }
}
