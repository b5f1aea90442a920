/*
 * Builds one-character SpannableStrings whose character is drawn as an icon through ChatImageSpan.
 * Every overload ends in wrapImageSpan. The sized ones first scale the drawable with
 * ImageSpanHelper to a height given in dp or to the paint's line height. createSizedImageSpan and
 * createImageSpan are plain aliases of the matching createIconSpan.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.span.IconSpanListener;

public class ChatSpanHelper {

    /** Icon spans for chat text (gift, arrow and level icons): one character carrying the icon. */
    public static SpannableString wrapImageSpan(Drawable drawable, ChatImageSpan.Callback callback) {
        // The "i" is only a placeholder under the span, and with a null drawable it stays as plain
        // text.
        SpannableString span = new SpannableString("i");
        if (drawable != null) {
            // An image span draws within the drawable's bounds, so empty bounds would draw nothing
            // and the intrinsic size is used in that case. Bounds already set are kept.
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            span.setSpan(new ChatImageSpan(drawable, callback), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static SpannableString createIconSpan(Drawable drawable, IconSpanListener listener) {
        return wrapImageSpan(drawable, null);
    }

    /** The icon as high as sizeDp. */
    public static SpannableString createIconSpan(Context context, Drawable drawable, int sizeDp) {
        // sizeDp is turned into pixels with DensityUtils.dip2px before scaling.
        return wrapImageSpan(ImageSpanHelper.scale(drawable, DensityUtils.dip2px(context, sizeDp)), null);
    }

    public static SpannableString createIconSpan(Context context, int resId, int sizeDp) {
        return createIconSpan(context, context.getResources().getDrawable(resId), sizeDp);
    }

    public static SpannableString createSizedImageSpan(Context context, int resId, int sizeDp) {
        return createIconSpan(context, resId, sizeDp);
    }

    /** The icon as high as one line of the paint's text. */
    public static SpannableString createIconSpan(Context context, int resId, TextPaint paint) {
        return wrapImageSpan(ImageSpanHelper.scale(context.getResources().getDrawable(resId),
                paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent), null);
    }

    public static SpannableString createImageSpan(Context context, int resId, TextPaint paint) {
        return createIconSpan(context, resId, paint);
    }
}
