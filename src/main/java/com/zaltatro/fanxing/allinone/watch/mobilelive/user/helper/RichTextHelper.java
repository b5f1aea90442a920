/*
 * Appends to a SpannableStringBuilder either text covered by a ClickableTextSpan or a
 * one-character ImageSpan.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zaltatro.fanxing.allinone.common.widget.ClickableTextSpan;

/** Appends tappable names and inline icons to rich text. */
public class RichTextHelper {

    public static void appendClickableText(SpannableStringBuilder builder, String text, String link, int color,
            ClickableTextSpan.OnSpanClickListener listener) {
        // Start is taken before appending so the span covers exactly the new text; the text must
        // not be empty, since an exclusive span cannot have zero length.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableTextSpan(link, color, listener), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** An icon at the text's size. */
    public static void appendImage(SpannableStringBuilder builder, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // Height is the intrinsic height but at least 1, and width is at least that height, so a
        // 20x30 drawable is drawn 30x30.
        int size = Math.max(drawable.getIntrinsicHeight(), 1);
        drawable.setBounds(0, 0, Math.max(drawable.getIntrinsicWidth(), size), size);
        int start = builder.length();
        builder.append(" ");
        builder.setSpan(new ImageSpan(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
