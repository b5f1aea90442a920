package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Turns a text's emoticon codes ([微笑]…) into pictures. The app ships no emoticon pictures here,
 * so the codes stay as text.
 */
public class EmoticonHelper {

    public static CharSequence parse(Context context, boolean small, TextView target, String text) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
