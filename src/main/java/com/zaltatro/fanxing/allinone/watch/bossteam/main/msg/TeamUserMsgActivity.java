/*
 * An activity whose start helper launches it with no extras and whose screen is a single empty
 * TextView. start sets no new-task flag, so it needs an Activity context.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.main.msg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class TeamUserMsgActivity extends Activity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, TeamUserMsgActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }
}
