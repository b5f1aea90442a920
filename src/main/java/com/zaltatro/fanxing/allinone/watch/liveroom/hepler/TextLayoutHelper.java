/*
 * Inflates a row layout once, without attaching it to the parent, and keeps only its text view.
 * That view is used purely for measuring, so the line-count check uses the paint and line spacing
 * the real row has.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

/** Measures text as a row's text view lays it out (its paint, its spacing) to count its lines. */
public class TextLayoutHelper {
    private final TextView measureView;

    public TextLayoutHelper(ViewGroup parent, int layoutRes, int textViewId) {
        // With attachToRoot false, the parent only supplies layout params and the row is never
        // added to it. The cast assumes textViewId names a TextView inside that layout.
        measureView = (TextView) LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false).findViewById(textViewId);
    }

    public boolean exceedsMaxLines(int maxWidth, CharSequence text, int maxLines) {
        // A null text, or a zero or negative width, reports no overflow without building a layout.
        if (text == null || maxWidth <= 0) {
            return false;
        }
        // Without extra padding (the last argument), the layout's line count is compared strictly.
        // Text wrapping to 3 lines with maxLines 2 gives true; exactly 2 lines gives false.
        StaticLayout layout = new StaticLayout(text, measureView.getPaint(), maxWidth, Layout.Alignment.ALIGN_NORMAL,
                measureView.getLineSpacingMultiplier(), measureView.getLineSpacingExtra(), false);
        return layout.getLineCount() > maxLines;
    }
}
