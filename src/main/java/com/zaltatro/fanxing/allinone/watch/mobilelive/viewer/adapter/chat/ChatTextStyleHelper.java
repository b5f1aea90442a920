package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.chat;

import android.widget.TextView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.style.ChatShadowHelper;

public class ChatTextStyleHelper {

    /** The look every chat row's text shares: in the mobile theme a shadow keeps it readable on video. */
    public static void apply(boolean darkTheme, TextView textView) {
        if (textView != null) {
            ChatShadowHelper.applyTextShadow(darkTheme, textView);
        }
    }
}
