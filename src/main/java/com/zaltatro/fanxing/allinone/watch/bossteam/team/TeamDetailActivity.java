/*
 * An activity launched with a boss group id and an origin code as extras; its screen only shows
 * the id as text.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class TeamDetailActivity extends Activity {
    public static void start(Context context, long bossId, int from) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        // onCreate reads the id back under this exact key spelling, so both places must change
        // together.
        intent.putExtra("KEY_BOSS_GROPU_ID", bossId);
        // The origin code is stored but not read in onCreate.
        intent.putExtra("KEY_FROM", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A launch without the id extra shows 0.
        text.setText(String.valueOf(getIntent().getLongExtra("KEY_BOSS_GROPU_ID", 0L)));
        setContentView(text);
    }
}
