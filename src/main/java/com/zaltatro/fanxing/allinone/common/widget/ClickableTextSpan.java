package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A coloured piece of text that hands its link (an id, a url) to a listener when tapped. */
public class ClickableTextSpan extends ClickableSpan {
    private final String link;
    private final int color;
    private final OnSpanClickListener listener;

    public interface OnSpanClickListener {
        void onSpanClick(String link);
    }

    public ClickableTextSpan(String link, int color, OnSpanClickListener listener) {
        this.link = link;
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(link);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
