/*
 * Opens the chat screen for a message-list item through ChatLauncher; a null context or item is
 * ignored, and the page source and trailing arguments are passed as 0.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

public class MsgNavigator {

    public static void open(Context context, MsgListItem item) {
        if (context == null || item == null) {
            return;
        }
        ChatLauncher.openChat(context, 0, item.getTargetId(), item.getNickNameTitle(), item.getAvatarUrl(), 0, 0, 0);
    }
}
