/*
 * Paints its span in one fixed text colour over a fixed background behind its own characters,
 * drops the underline, and passes taps to an optional listener.
 */
package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** The boss group's name on a red-packet line; a tap goes to clickListener. */
public class BossGroupSpan extends ClickableSpan {
    public interface OnSpanClickListener {
        void onSpanClick(View view);
    }

    /**
     * Public, so callers assign it after construction; while it is null, a tap does nothing.
     */
    public OnSpanClickListener clickListener;
    private final int textColor;
    private final int background;

    public BossGroupSpan(int textColor, int background) {
        this.textColor = textColor;
        this.background = background;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null) {
            clickListener.onSpanClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.bgColor = background;
        // Since super is not called, the default link colour is never applied; the default
        // underline is switched off here.
        ds.setUnderlineText(false);
    }
}
