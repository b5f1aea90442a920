package com.zaltatro.fanxing.allinone.common.utils.color;

import android.graphics.Color;
import android.text.TextUtils;
import com.zaltatro.fanxing.core.common.base.AppContext;

public class ColorUtils {

    /** Colours given as text by the server ("#RRGGBB" or "#AARRGGBB"). */
    /** The colour of text, or the colour resource defaultColorRes when text is empty or not a colour. */
    public static int parseColor(String text, int defaultColorRes) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return Color.parseColor(text.trim());
            } catch (IllegalArgumentException e) {
                // falls back to the default below
            }
        }
        return AppContext.getContext().getResources().getColor(defaultColorRes);
    }
}
