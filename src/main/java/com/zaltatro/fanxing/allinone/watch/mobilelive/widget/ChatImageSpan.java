/*
 * Wraps an ImageSpan so that its callback fires once, right after the span first paints, and not
 * on later redraws.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An icon in chat text; the callback hears when it is drawn the first time. */
public class ChatImageSpan extends ImageSpan {
    public interface Callback {
        void onDrawn(ChatImageSpan span);
    }

    private final Callback callback;
    /**
     * Set on the first draw that has a callback and never cleared, so reusing the span in another
     * line won't fire the callback again.
     */
    private boolean drawn;

    public ChatImageSpan(Drawable drawable, Callback callback) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
        this.callback = callback;
    }

    @Override
    public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, android.graphics.Paint paint) {
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        // Runs after super.draw, so the icon is already on the canvas when the callback runs.
        if (!drawn && callback != null) {
            drawn = true;
            callback.onDrawn(this);
        }
    }
}
