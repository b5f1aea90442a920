/*
 * Clickable text span drawn in the fa_white colour resource, on a fa_star_vip_name_bg background
 * when withBackground is true, with no underline. Taps go to the public listener field, which
 * callers set after construction.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.zaltatro.fanxing.R;

public class StarVipNameSpan extends ClickableSpan {

    /** The star VIP's title over a coloured background; a tap goes to listener. */
    public interface OnSpanClickListener {
        void onSpanClick(View view);
    }

    /**
     * Public and mutable, so it can be set or replaced at any time; while it is null, taps are
     * ignored.
     */
    public OnSpanClickListener listener;
    private final int color;
    private final int background;

    public StarVipNameSpan(Context context, int length, boolean withBackground, boolean darkTheme) {
        color = context.getResources().getColor(R.color.fa_white);
        // A bgColor of 0 means no background is painted behind the text.
        background = withBackground ? context.getResources().getColor(R.color.fa_star_vip_name_bg) : 0;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onSpanClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.bgColor = background;
        ds.setUnderlineText(false);
    }
}
