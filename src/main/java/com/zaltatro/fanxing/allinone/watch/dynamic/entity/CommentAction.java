package com.zaltatro.fanxing.allinone.watch.dynamic.entity;

import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

/** What the feed's comment banner should do for a dynamic: show its comments, the input, or both. */
public class CommentAction {
    public DynamicsDetailEntity.DynamicsItem item;
    public DynamicsDetailEntity.StarInfo starInfo;
    public boolean showComment;
    public boolean showInput;
}
