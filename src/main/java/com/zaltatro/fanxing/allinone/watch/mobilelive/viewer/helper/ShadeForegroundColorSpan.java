package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/** Coloured chat text; in the mobile (light) theme it carries a soft shadow of the mask colour. */
public class ShadeForegroundColorSpan extends ForegroundColorSpan {
    private final boolean darkTheme;
    private final int maskColor;

    public ShadeForegroundColorSpan(int color, boolean darkTheme, int maskColor) {
        super(color);
        this.darkTheme = darkTheme;
        this.maskColor = maskColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (darkTheme) {
            ds.clearShadowLayer();
        } else {
            ds.setShadowLayer(1f, 0f, 1f, maskColor);
        }
    }
}
