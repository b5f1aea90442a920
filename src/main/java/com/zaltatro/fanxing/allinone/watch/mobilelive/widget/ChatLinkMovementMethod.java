/*
 * Routes taps in chat text. On finger-up, the touch point is mapped to a character offset, and the
 * first ClickableImageSpan at that offset gets the click and consumes the event; other actions,
 * and taps that hit no such span, fall through to LinkMovementMethod. The shared instance is
 * created lazily by getInstance, with no locking.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement for chat rows: a tap on a ClickableImageSpan (a badge) goes to that span; other
 * taps go to the clickable text spans as usual.
 */
public class ChatLinkMovementMethod extends LinkMovementMethod {
    private static ChatLinkMovementMethod instance;

    public static ChatLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ChatLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Layout layout = widget.getLayout();
            if (layout != null) {
                // Turns view-relative touch coordinates into layout coordinates by removing
                // padding and adding scroll, because layout offsets ignore both.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // A range with equal start and end returns the spans at that offset; only the
                // first one is clicked, even when several overlap.
                ClickableImageSpan[] images = buffer.getSpans(offset, offset, ClickableImageSpan.class);
                if (images.length > 0) {
                    images[0].onClick(widget);
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
