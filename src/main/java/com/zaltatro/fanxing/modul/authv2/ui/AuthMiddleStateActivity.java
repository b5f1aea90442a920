/*
 * Screen that AuthStrategy.verify opens; it shows one centred fixed message and reports a cancel
 * when the user backs out.
 */
package com.zaltatro.fanxing.modul.authv2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;

public class AuthMiddleStateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("\u5b9e\u540d\u8ba4\u8bc1\u9700\u8981\u4eba\u8138\u8bc6\u522b\uff0c\u5f53\u524d\u8bbe\u5907\u4e0d\u652f\u6301");
        setContentView(textView);
    }

    @Override
    public void onBackPressed() {
        // Dispatches -1 before finishing so the waiting callback gets onCancel; this class sends
        // no result when the screen closes any other way.
        AuthStrategy.dispatchResult(-1, null);
        super.onBackPressed();
    }
}
