/*
 * Builds a three-column grid of buttons, adds it hidden to the root view, and lets show and
 * dismiss toggle its visibility. Each tap goes to the listener: the delete key calls onDelete, and
 * every other key, the localized cancel label included, calls onKeyInput with its own text. show
 * and dismiss do nothing until initView has run.
 */
package com.zaltatro.fanxing.allinone.watch.input.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import com.zaltatro.fanxing.R;

public class NumericKeyboard {
    private final View root;
    private final Context context;
    private GridLayout keyboardView;
    private OnKeyboardListener listener;

    public NumericKeyboard(View root, Context context) {
        this.root = root;
        this.context = context;
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void initView() {
        keyboardView = new GridLayout(context);
        keyboardView.setColumnCount(3);
        String cancel = context.getString(R.string.fa_fastlogin_mobile_code_cancel);
        // Twelve keys fill four rows of three: 1 to 9, then cancel, 0 and delete.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", cancel, "0", "⌫"};
        for (final String key : keys) {
            Button button = new Button(context);
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> {
                // The listener is read at tap time, so it may be set or replaced after initView.
                if (listener == null) {
                    return;
                }
                if ("⌫".equals(key)) {
                    listener.onDelete();
                } else {
                    listener.onKeyInput(key);
                }
            });
            keyboardView.addView(button);
        }
        keyboardView.setVisibility(View.GONE);
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(keyboardView);
        }
    }

    public void show() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.VISIBLE);
        }
    }

    public void dismiss() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
    }
}
