/*
 * Forwards each tap, while clicks are enabled, to an optional listener with the span's current
 * url. It paints the covered text in the colour set through setLinkColor or setTextColor, or else
 * in the paint's own link colour, and always underlines it. The setters can change the url, the
 * colour and the click state after construction, and the next tap or redraw picks them up.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link in chat text: a tap hands its url to the listener; drawn in the link colour, underlined. */
public class LinkClickSpan extends ClickableSpan {
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }

    private final OnLinkClickListener listener;
    private String link;
    private int linkColor;
    /**
     * Separates "no colour set" from a set colour of 0, which is a valid colour int (transparent
     * black).
     */
    private boolean linkColorSet;
    private boolean clickEnabled = true;

    public LinkClickSpan(OnLinkClickListener listener, String link) {
        this.listener = listener;
        this.link = link;
    }

    public void setLinkColor(int color) {
        linkColor = color;
        linkColorSet = true;
    }

    public void setTextColor(int color) {
        setLinkColor(color);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setClickEnabled(boolean enabled) {
        clickEnabled = enabled;
    }

    @Override
    public void onClick(View widget) {
        if (clickEnabled && listener != null) {
            listener.onLinkClick(link);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColorSet ? linkColor : ds.linkColor);
        ds.setUnderlineText(true);
    }
}
