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

  public void setOnTextChangedListener(final OnTextChangedListener listener) {
  }

  public void setOnInputFocusChangeListener(final OnInputFocusChangeListener listener) {
  }
}
