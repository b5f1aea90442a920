package com.zaltatro.fanxing.allinone.common.utils.span;

import android.graphics.Typeface;

/** A typeface with an optional bold for a piece of SpanBuilder text. */
public class SpanStyle {
    final Typeface typeface;
    boolean bold;

    public SpanStyle(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
