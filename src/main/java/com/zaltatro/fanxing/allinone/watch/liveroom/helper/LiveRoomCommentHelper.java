package com.zaltatro.fanxing.allinone.watch.liveroom.helper;

import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

/** The comment a red packet asks for before it can be grabbed: the dynamic's comments with the input open. */
public class LiveRoomCommentHelper {

    public static CommentAction buildCommentAction(DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo) {
        if (item == null) {
            return null;
        }
        CommentAction action = new CommentAction();
        action.item = item;
        action.starInfo = starInfo;
        action.showComment = true;
        action.showInput = true;
        return action;
    }
}
