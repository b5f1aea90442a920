package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;

/** A tap on a star-card game line of the chat. */
public interface StarGameCallback {
    void onStarCardGameClick(StarCardGameMsg msg);
}
