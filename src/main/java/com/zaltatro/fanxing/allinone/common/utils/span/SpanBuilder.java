/*
 * Builds one SpannableStringBuilder. Each append records where the new piece starts, and every
 * styling call covers the text from that start to the current end, so a style must follow the
 * append it belongs to.
 */
package com.zaltatro.fanxing.allinone.common.utils.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

/** Builds styled text piece by piece: color applies to the piece appended last. */
public class SpanBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Start of the piece appended last; 0 until a second piece is appended.
     */
    private int lastStart;

    public static SpanBuilder create(CharSequence first) {
        return new SpanBuilder().append(first);
    }

    public static SpanBuilder with(CharSequence first) {
        return create(first);
    }

    public SpanBuilder setForegroundColor(int color) {
        return color(color);
    }

    /**
     * Returns the live text, not a copy, so later appends show up in it; build does the same.
     */
    public SpannableStringBuilder create() {
        return text;
    }

    public static SpanBuilder of(CharSequence first) {
        return create(first);
    }

    public SpanBuilder append(CharSequence piece) {
        lastStart = text.length();
        // A null piece appends nothing and leaves lastStart at the end.
        text.append(piece == null ? "" : piece);
        return this;
    }

    public SpanBuilder color(int color) {
        // Exclusive on both sides, so text appended later does not take on this colour; e.g.
        // create("Lv").color(c).append("5") colours only Lv.
        text.setSpan(new ForegroundColorSpan(color), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Text size in pixels of the last piece. */
    public SpanBuilder setTextSize(int px) {
        return span(new AbsoluteSizeSpan(px));
    }

    /** The last piece is drawn as a blank of this width in pixels. */
    public SpanBuilder setSpacing(final int px) {
        return span(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                // The width is px whatever the piece's length, e.g. 10 for one space or for three.
                return px;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
    }

    public SpanBuilder setTypeface(Typeface typeface) {
        return typeface == null ? this : span(new TypefaceSpan(typeface));
    }

    /**
     * A null typeface is skipped; bold adds its own span over the same range.
     */
    public SpanBuilder setStyle(SpanStyle style) {
        setTypeface(style.typeface);
        return style.bold ? span(new StyleSpan(Typeface.BOLD)) : this;
    }

    private SpanBuilder span(Object span) {
        text.setSpan(span, lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return text;
    }
}
