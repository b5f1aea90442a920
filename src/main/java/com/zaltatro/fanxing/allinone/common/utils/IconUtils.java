package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import com.zaltatro.fanxing.R;

public class IconUtils {

    /** The coin icon of a user's rich level, sized to sizePx high. */
    public static Drawable createIcon(Context context, int richLevel, TextView textView, int sizePx) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.fa_coin_icon).mutate();
        drawable.setLevel(richLevel);
        drawable.setBounds(0, 0, sizePx, sizePx);
        return drawable;
    }
}
