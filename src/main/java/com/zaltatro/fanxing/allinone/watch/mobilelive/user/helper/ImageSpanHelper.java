/*
 * Turns a drawable into a one-character SpannableString carrying a ClickableImageSpan. The sized
 * entry points first resize the drawable through scale, to a height in px taken from dp or from a
 * paint's font metrics. Every path then ends in the two-argument createImageSpan, which attaches
 * the span.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;

public class ImageSpanHelper {

    /**
     * Image spans for chat text: one placeholder character carrying the image, sized to a text size
     * in dp or to a paint's line height; with a listener the image answers a tap.
     */
    public static SpannableString createImageSpan(Drawable drawable, ClickableImageSpan.OnImageClickListener listener) {
        // The placeholder "i" is the one character the span covers; a null drawable returns it as
        // plain text with no span.
        SpannableString span = new SpannableString("i");
        if (drawable != null) {
            // Only empty bounds fall back to the intrinsic size, so bounds already set by scale
            // are kept; the bounds are set on the drawable object passed in.
            if (drawable.getBounds().isEmpty()) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            span.setSpan(new ClickableImageSpan(drawable, listener), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The drawable scaled to a height of sizeDp, keeping its aspect ratio. */
    public static SpannableString createImageSpan(Context context, Drawable drawable, int sizeDp,
            ClickableImageSpan.OnImageClickListener listener) {
        return createImageSpan(scale(drawable, DensityUtils.dip2px(context, sizeDp)), listener);
    }

    /**
     * Passes a null listener, so the span gets no tap handler.
     */
    public static SpannableString createImageSpan(Context context, BitmapDrawable drawable, int sizeDp) {
        return createImageSpan(context, drawable, sizeDp, null);
    }

    public static SpannableString fromResource(Context context, int resId, int sizeDp,
            ClickableImageSpan.OnImageClickListener listener) {
        return createImageSpan(context, context.getResources().getDrawable(resId), sizeDp, listener);
    }

    public static SpannableString fromResource(Context context, int resId, TextPaint paint) {
        return fromDrawable(context.getResources().getDrawable(resId), paint);
    }

    public static SpannableString fromDrawable(Context context, Drawable drawable, int sizeDp,
            ClickableImageSpan.OnImageClickListener listener) {
        return createImageSpan(context, drawable, sizeDp, listener);
    }

    /** The drawable as high as one line of the paint's text. */
    public static SpannableString fromDrawable(Drawable drawable, TextPaint paint) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Line height is descent minus ascent; ascent is negative, so an ascent of -28 and a
        // descent of 7 give 35 px.
        return createImageSpan(scale(drawable, metrics.descent - metrics.ascent), null);
    }

    public static SpannableString wrapClickable(Drawable drawable, ClickableImageSpan.OnImageClickListener listener) {
        return createImageSpan(drawable, listener);
    }

    public static SpannableString toImageSpanString(Drawable drawable, ClickableImageSpan.OnImageClickListener listener) {
        return createImageSpan(drawable, listener);
    }

    public static SpannableString toImageSpan(Context context, BitmapDrawable drawable, int sizeDp) {
        return createImageSpan(context, drawable, sizeDp, null);
    }

    static Drawable scale(Drawable drawable, int height) {
        if (drawable != null) {
            // Integer aspect-ratio width: a 48x24 drawable scaled to 36 px gets 36*48/24 = 72 px;
            // with no positive intrinsic height the width equals the height.
            int width = drawable.getIntrinsicHeight() > 0 ? height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : height;
            // A width that comes out zero or negative, as with an intrinsic width of -1, falls
            // back to a square of the given height.
            drawable.setBounds(0, 0, width > 0 ? width : height, height);
        }
        return drawable;
    }
}
