/*
 * Builds the rich-level icon from one shared drawable resource and picks its look by drawable
 * level, with a fixed width-to-height ratio.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;
import com.zaltatro.fanxing.R;

public class RichLevelUtils {

    /** The icon of a user's rich (wealth) level, sized to sizePx high. */
    public static Drawable getRichLevelDrawable(Context context, int level, TextView textView, int sizePx) {
        // mutate() gives this copy its own state, so the level and bounds set below do not change
        // other drawables loaded from the same resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.fa_rich_level_icon).mutate();
        drawable.setLevel(level);
        // Width is twice the height: sizePx 20 gives a 40 by 20 pixel icon.
        drawable.setBounds(0, 0, sizePx * 2, sizePx);
        return drawable;
    }

    /**
     * Same result as getRichLevelDrawable with the same arguments.
     */
    public static Drawable getRichLevelIcon(Context context, int level, TextView textView, int sizePx) {
        return getRichLevelDrawable(context, level, textView, sizePx);
    }
}
