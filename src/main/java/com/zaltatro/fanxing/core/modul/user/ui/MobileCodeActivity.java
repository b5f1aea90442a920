package com.zaltatro.fanxing.core.modul.user.ui;

public class MobileCodeActivity extends FastLoginActivity {
}
