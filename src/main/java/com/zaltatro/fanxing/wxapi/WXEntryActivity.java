package com.zaltatro.fanxing.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatro.fanxing.login.thirdparty.WechatLoginHelper;

/** The entry point WeChat answers a sign-in request through; it hands the answer on and closes. */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatLoginHelper.onAnswer(getIntent());
        finish();
    }
}
