/*
 * An EditText that serves as its own input field, with string-based wrappers for its text,
 * background and listeners.
 */
package com.zaltatro.fanxing.allinone.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class FXInputEditText extends EditText {

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    public interface OnInputFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public FXInputEditText(Context context) {
        super(context);
    }

    public FXInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this view itself, for callers that expect a separate inner field.
     */
    public EditText getEditText() {
        return this;
    }

    public String getInputText() {
        return getText().toString();
    }

    public void setInputText(String text) {
        setText(text);
    }

    public void setInputBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** Hears the text after each change. */
    public void setOnTextChangedListener(final OnTextChangedListener listener) {
        // Each call adds another watcher, so listeners passed earlier keep being called.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every change with the whole text, including changes made through
                // setInputText.
                listener.onTextChanged(s.toString());
            }
        });
    }

    public void setOnInputFocusChangeListener(final OnInputFocusChangeListener listener) {
        // Replaces any focus listener set earlier on this view, since a view holds only one.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }
}
