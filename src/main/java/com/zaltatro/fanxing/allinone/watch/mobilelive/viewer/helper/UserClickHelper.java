/*
 * Holds a user id, name and colour and turns the name into a SpannableString whose clickable span
 * calls the listener with this helper. setUser and setColor can change state later: an already
 * built span reads the current colour when drawing, and the listener reads the current id, while
 * the text itself stays as built.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A user's name in a chat line that answers a tap (with the user's id). */
public class UserClickHelper {
    public interface OnClickListener {
        void onClick(UserClickHelper clickHelper);
    }

    private final OnClickListener listener;
    private long id;
    private String name;
    private int color;

    public UserClickHelper(long id, String name, OnClickListener listener) {
        this.id = id;
        this.name = name;
        this.listener = listener;
    }

    public void setUser(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getId() {
        return id;
    }

    /** The name as clickable text in the set colour. */
    public CharSequence getName() {
        // A null name becomes empty text, which gives a zero-length span.
        SpannableString text = new SpannableString(name == null ? "" : name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(UserClickHelper.this);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
