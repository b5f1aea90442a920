/*
 * Shows one centered line with the account id from the launching intent and a prompt to verify and
 * sign in again later. A tap on the text ends the page as cancelled. createIntent builds the
 * launch intent with a from code and optional extras.
 */
package com.zaltatro.fanxing.common.rcv.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class RcvBindActivity extends Activity {
    private static final String KEY_FROM = "KEY_FROM";

    /**
     * putExtras runs after KEY_FROM is set, so an extras entry named KEY_FROM replaces the from
     * value; null extras add nothing.
     */
    public static Intent createIntent(Context context, int from, Bundle extras) {
        Intent intent = new Intent(context, RcvBindActivity.class);
        intent.putExtra(KEY_FROM, from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The long id comes only through the extras passed to createIntent; it reads 0 when
        // absent.
        long kugouId = getIntent().getLongExtra("KUGOU_ID", 0L);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("账号 " + kugouId + " 需要验证后绑定，请稍后重新登录");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap cancels, so a caller that started this page for a result sees
                // RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        setContentView(text);
    }
}
