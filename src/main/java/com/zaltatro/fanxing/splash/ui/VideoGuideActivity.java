/*
 * Shows a single text view; a click on it or the back button records in the default shared
 * preferences that the guide was seen, returns RESULT_OK and closes the activity.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

public class VideoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView skip = new TextView(this);
        skip.setText("\u8df3\u8fc7");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishGuide();
            }
        });
        setContentView(skip);
    }

    private void finishGuide() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("version_5_video_guide", true).apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishGuide();
    }
}
