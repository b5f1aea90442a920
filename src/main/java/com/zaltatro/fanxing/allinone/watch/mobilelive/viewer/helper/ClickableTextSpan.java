/*
 * Text span that recolours the text it covers, can resize it and can underline it; the colour is
 * resolved from a resource at construction and again on each setColorRes.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** A "more" text in a system line: its own colour and size, underlined on request. */
public class ClickableTextSpan extends MetricAffectingSpan {
    private final Context context;
    private final String text;
    private final boolean underline;
    private int color;
    private int textSizePx;

    public ClickableTextSpan(Context context, int colorRes, String text, boolean underline) {
        this.context = context;
        this.text = text;
        this.underline = underline;
        setColorRes(colorRes);
    }

    public void setColorRes(int colorRes) {
        color = context.getResources().getColor(colorRes);
    }

    public void setTextSizePx(int px) {
        textSizePx = px;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Zero (the default) or a negative size keeps the paint's own size, so the size changes
        // only after setTextSizePx gets a positive value.
        if (textSizePx > 0) {
            paint.setTextSize(textSizePx);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing reuses the measure step, so the size used when drawing matches the size used for
        // layout.
        updateMeasureState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
