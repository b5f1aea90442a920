/*
 * Draws a run of text in one given colour with no underline and passes taps to an optional
 * listener; LinkMovementMethod reaches it as a ClickableSpan, including through
 * ChatLinkMovementMethod's fallthrough.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** The intimacy level label of a chat line; a tap goes to its listener. */
public class IntimacySpan extends ClickableSpan {
    public interface OnIntimacyClickListener {
        void onIntimacyClick(View view);
    }

    private final OnIntimacyClickListener listener;
    private final int color;

    public IntimacySpan(int color, OnIntimacyClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onIntimacyClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces ClickableSpan's default link colour and underline, so the label looks like
        // plain coloured text.
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
