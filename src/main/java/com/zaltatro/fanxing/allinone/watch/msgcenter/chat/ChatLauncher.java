/*
 * Opens the chat screen by starting the container activity with extras for the chat fragment's
 * class name, the title, the target id, the avatar and the source.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.ChatFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;

public class ChatLauncher {

    public static void openChat(Context context, int source, long kugouId, String nickName, String userLogo,
            int richLevel, int starLevel, int from) {
        Intent intent = new Intent(context, FxChatContainerActivity.class);
        intent.putExtra("extra_fragment", ChatFragment.class.getName());
        intent.putExtra("extra_title", nickName);
        intent.putExtra("extra_target_kugou_id", kugouId);
        intent.putExtra("extra_user_logo", userLogo);
        intent.putExtra("extra_source", source);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
