/*
 * Opens a chat from a MsgItemInfo by passing its page source, target, nickname and avatar to
 * ChatLauncher, with three trailing zeros; info must not be null.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

import android.content.Context;

import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgItemInfo;

public class MsgCenterUtils {

    public static void openChat(Context context, MsgItemInfo info) {
        ChatLauncher.openChat(context, info.pageSource, info.targetUserId, info.nickName, info.userLogo, 0, 0, 0);
    }
}
