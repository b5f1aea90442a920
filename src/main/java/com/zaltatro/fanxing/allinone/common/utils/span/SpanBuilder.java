package com.zaltatro.fanxing.allinone.common.utils.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds styled text piece by piece: color applies to the piece appended last. */
public class SpanBuilder {
  private final SpannableStringBuilder text = new SpannableStringBuilder();
  private int lastStart;

  public static SpanBuilder create(CharSequence first) {
    return new SpanBuilder().append(first);
  }

  public SpanBuilder append(CharSequence piece) {
    lastStart = text.length();
    text.append(piece == null ? "" : piece);
    return this;
  }

  public SpanBuilder color(int color) {
    text.setSpan(new ForegroundColorSpan(color), lastStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return this;
  }

  public CharSequence build() {
    return text;
  }
}
