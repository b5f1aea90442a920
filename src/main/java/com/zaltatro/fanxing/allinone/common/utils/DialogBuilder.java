/*
 * Collects dialog options through chained setters; create then builds a plain untitled Dialog
 * holding a horizontal row of an optional spinner and an optional message. show and build both
 * create a new dialog and show it, so each call yields a separate dialog.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogBuilder {
    private final Context context;
    private CharSequence message;
    private boolean cancelable = true;
    /**
     * Touching outside does not cancel by default, while back does, since cancelable starts true.
     */
    private boolean canceledOnTouchOutside;
    private boolean fullScreen;
    /**
     * The spinner is on by default, so a loading dialog needs no setter call.
     */
    private boolean loading = true;

    public DialogBuilder(Context context, int id) {
        this.context = context;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setMessage(int resId) {
        return setMessage(context.getText(resId));
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean value) {
        this.canceledOnTouchOutside = value;
        return this;
    }

    public DialogBuilder setOutsideCancelable(boolean value) {
        return setCanceledOnTouchOutside(value);
    }

    public DialogBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public DialogBuilder setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    public DialogBuilder setAutoShow(boolean autoShow) {
        return this;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, which is called below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16dp of padding, for example 48px at density 3.0; the same value is used as the gap to
        // the left of the message.
        int padding = DensityUtils.dip2px(context, 16f);
        layout.setPadding(padding, padding, padding, padding);
        if (loading) {
            layout.addView(new ProgressBar(context));
        }
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setPadding(padding, 0, 0, 0);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // The layout is set after the content so the window fills the screen. This step is skipped
        // when the dialog has no window.
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /**
     * Unlike create, build also shows the dialog.
     */
    public Dialog build() {
        return show();
    }

    public Dialog show() {
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }
}
