/*
 * Makes a one-character SpannableString drawn as a drawable resource, sized to a height given in
 * dp.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;

public class IconSpanHelper {

    /** One character carrying the icon, sizeDp high. */
    public static SpannableString createIconSpan(Context context, int resId, int sizeDp) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int height = DensityUtils.dip2px(context, sizeDp);
        // Width follows the aspect ratio in integer math: a 40x20 drawable at 30 px high gets
        // 40*30/20 = 60 px; without a positive intrinsic height the icon is drawn square.
        int width = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
        drawable.setBounds(0, 0, width, height);
        SpannableString span = new SpannableString("i");
        span.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
