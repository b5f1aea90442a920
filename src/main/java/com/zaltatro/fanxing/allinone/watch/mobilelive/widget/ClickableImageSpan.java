/*
 * Bottom-aligned image span that forwards a tap to its listener; ImageSpan is not a ClickableSpan,
 * so ChatLinkMovementMethod calls onClick directly.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

/** An image in chat text that answers a tap (through ChatLinkMovementMethod). */
public class ClickableImageSpan extends ImageSpan {
    public interface OnImageClickListener {
        void onImageClicked(View view);
    }

    private final OnImageClickListener listener;

    public ClickableImageSpan(Drawable drawable, OnImageClickListener listener) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
        this.listener = listener;
    }

    /**
     * With a null listener the tap does nothing, but ChatLinkMovementMethod still reports the
     * event as handled.
     */
    public void onClick(View view) {
        if (listener != null) {
            listener.onImageClicked(view);
        }
    }
}
