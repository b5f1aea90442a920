package com.zaltatro.fanxing.splash.config;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/** Online switch of the splash material: 2 fetches and shows it. */
public class SplashSwitch {
    public static int getState() {
        return AppConstants.getInt("splash_switch", 2);
    }
}
