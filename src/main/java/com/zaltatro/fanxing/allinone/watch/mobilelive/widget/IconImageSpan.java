package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon in text, bottom-aligned with the line. */
public class IconImageSpan extends ImageSpan {
    public IconImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
