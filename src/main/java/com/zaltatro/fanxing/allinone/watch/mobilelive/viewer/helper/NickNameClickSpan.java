/*
 * Clickable span bound to one user id and nickname; a tap calls the listener with the span itself,
 * from which the id and name are read back.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A user's nickname in chat text; a tap hands the span (with the user's id) to the listener. */
public class NickNameClickSpan extends ClickableSpan {
    public interface OnNickNameClickListener {
        void onNickNameClick(NickNameClickSpan span);
    }

    private final long userId;
    private final String nickName;
    private final OnNickNameClickListener listener;

    public NickNameClickSpan(long userId, String nickName, OnNickNameClickListener listener) {
        this.userId = userId;
        this.nickName = nickName;
        this.listener = listener;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span does nothing on tap.
        if (listener != null) {
            listener.onNickNameClick(this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only turns underline off; super.updateDrawState is not called, so the link colour is not
        // applied and the text keeps the paint's colour.
        ds.setUnderlineText(false);
    }
}
