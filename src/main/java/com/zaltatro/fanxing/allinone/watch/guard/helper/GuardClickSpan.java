/*
 * A clickable span with a fixed text colour and a background behind its own characters, no
 * underline, and an optional listener that receives taps.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A guard (or boss team) label of a chat line; a tap goes to listener. */
public class GuardClickSpan extends ClickableSpan {
    public interface OnGuardClickListener {
        void onGuardClick(View view);
    }

    /**
     * Public and optional; while it is null, onClick does nothing.
     */
    public OnGuardClickListener listener;
    private final int textColor;
    private final int background;

    public GuardClickSpan(int textColor, int background) {
        this.textColor = textColor;
        this.background = background;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onGuardClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.bgColor = background;
        // super is not called, so the default link colour never applies, and the underline is
        // turned off here.
        ds.setUnderlineText(false);
    }
}
