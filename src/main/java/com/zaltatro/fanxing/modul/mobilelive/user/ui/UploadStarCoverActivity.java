package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Activity;

public class UploadStarCoverActivity extends Activity {
}
