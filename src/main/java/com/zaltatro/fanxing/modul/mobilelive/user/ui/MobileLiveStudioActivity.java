package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MobileLiveStudioActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TextView textView = new TextView(this);
    textView.setGravity(Gravity.CENTER);
    textView.setText("\u5f00\u64ad\u9700\u8981\u6444\u50cf\u5934\u548c\u9ea6\u514b\u98ce");
    setContentView(textView);
  }
}
