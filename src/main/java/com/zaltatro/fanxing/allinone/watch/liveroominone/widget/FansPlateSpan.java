package com.zaltatro.fanxing.allinone.watch.liveroominone.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** The fans-team plate of a chat line (name and level on the plate's colours); a tap goes to the listener. */
public class FansPlateSpan extends ClickableSpan {
    public interface OnPlateClickListener {
        void onPlateClick(View view);
    }

    private final OnPlateClickListener listener;
    private final int textColor;
    private final int background;

    public FansPlateSpan(int textColor, int background, OnPlateClickListener listener) {
        this.textColor = textColor;
        this.background = background;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onPlateClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.bgColor = background;
        ds.setUnderlineText(false);
    }
}
