/*
 * Builds in code a vertical, centred column with a nickname label above a one-tap login text
 * button, and forwards button clicks to a listener set from outside.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.core.modul.user.entity.KgAccountLoginEntity;

public class KgAccountLoginView extends LinearLayout {
    private final TextView nameView;
    private KgAccountLoginListener loginListener;

    public KgAccountLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        nameView = new TextView(context);
        addView(nameView);
        TextView button = new TextView(context);
        button.setText("合作账号一键登录");
        addView(button);
        // The listener is read at click time, so it may be set or replaced after construction;
        // clicks before then do nothing.
        button.setOnClickListener(v -> {
            if (loginListener != null) {
                loginListener.onLoginClick();
            }
        });
    }

    public void setAccount(KgAccountLoginEntity entity) {
        // entity must be non-null; its nickname replaces the label text.
        nameView.setText(entity.getKgLoginNickName());
    }

    public void setLoginListener(KgAccountLoginListener listener) {
        this.loginListener = listener;
    }

    public interface KgAccountLoginListener {
        void onLoginClick();
    }
}
