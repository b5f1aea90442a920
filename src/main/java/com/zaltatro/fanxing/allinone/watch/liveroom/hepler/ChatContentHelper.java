package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

/** Chat text as the list shows it; the emoji codes the app has no art for stay as written. */
public class ChatContentHelper {
    public static SpannableString parseContent(Context context, boolean vip, TextView textView, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
