package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.style;

import android.text.TextPaint;
import android.widget.TextView;

/** The shadow of chat text: none in the dark (PC) theme, a soft dark one over the video otherwise. */
public class ChatShadowHelper {
    private static final int SHADOW_COLOR = 0x80000000;

    public static void applyShadow(boolean darkTheme, TextPaint paint, int maskColor) {
        if (darkTheme) {
            paint.clearShadowLayer();
        } else {
            paint.setShadowLayer(1f, 0f, 1f, maskColor);
        }
    }

    public static void applyTextShadow(boolean darkTheme, TextView textView) {
        if (darkTheme) {
            textView.setShadowLayer(0f, 0f, 0f, 0);
        } else {
            textView.setShadowLayer(1f, 0f, 1f, SHADOW_COLOR);
        }
    }
}
