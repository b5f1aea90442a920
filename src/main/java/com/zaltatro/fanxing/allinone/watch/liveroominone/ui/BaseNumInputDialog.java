/*
 * Builds its dialog on the first show and reuses it afterwards, clearing the input on every show.
 * The confirm button parses the trimmed text. Any value outside 1..getMaxNumber, including text
 * that does not parse, only shows a range toast and leaves the dialog open. A valid value
 * dismisses the dialog and then reaches the listener. Subclasses can change the range by
 * overriding getMaxNumber.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

/** A bottom input for a number; a positive number goes to the listener and closes it. */
public class BaseNumInputDialog {
    protected final Activity activity;
    private Dialog dialog;
    private EditText input;
    private OnNumInputListener listener;

    public interface OnNumInputListener {
        void onNumInput(int number);
    }

    public BaseNumInputDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnNumInputListener(OnNumInputListener listener) {
        this.listener = listener;
    }

    /**
     * Upper bound of accepted input. It stays within int, so the later cast keeps the value.
     */
    protected int getMaxNumber() {
        return 9999999;
    }

    /** Shown over the bottom of the screen, width wide; y and height are where the caller's panel is. */
    public void show(int y, int width, int height) {
        // width and y take effect only on the first call. Later calls reuse the window as it was
        // first set up.
        if (dialog == null) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            input = new EditText(activity);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint("请输入数量");
            TextView confirm = new TextView(activity);
            confirm.setText("确定");
            confirm.setPadding(30, 20, 30, 20);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });
            layout.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            layout.addView(confirm);
            dialog = new Dialog(activity);
            dialog.setContentView(layout);
            // Because gravity is BOTTOM, y offsets the window upward from the bottom edge.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = width;
            params.y = y;
            dialog.getWindow().setAttributes(params);
        }
        // The input is cleared on every show, so the previous entry never comes back.
        input.setText("");
        dialog.show();
    }

    private void submit() {
        String text = input.getText().toString().trim();
        long number;
        // Text that Long cannot parse becomes 0 and fails the range check below. Examples are an
        // empty field and a number beyond the range of long.
        try {
            number = Long.parseLong(text);
        } catch (NumberFormatException e) {
            number = 0;
        }
        // With the default max, "0" and "10000000" are refused and "25" passes.
        if (number <= 0 || number > getMaxNumber()) {
            FxToast.show(activity, "请输入1~" + getMaxNumber() + "之间的数量");
            return;
        }
        dialog.dismiss();
        if (listener != null) {
            // The cast is exact, because number is at most getMaxNumber, which is an int.
            listener.onNumInput((int) number);
        }
    }

    public void release() {
        // This only dismisses; the dialog and input are kept, so show can be called again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
