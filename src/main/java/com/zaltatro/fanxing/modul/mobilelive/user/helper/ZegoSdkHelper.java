package com.zaltatro.fanxing.modul.mobilelive.user.helper;

/** The Zego SDK's start-up settings of this app. */
public class ZegoSdkHelper {
    public static Object getInitParam() {
        return null;
    }
}
