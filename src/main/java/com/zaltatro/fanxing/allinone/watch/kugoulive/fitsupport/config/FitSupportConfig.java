package com.zaltatro.fanxing.allinone.watch.kugoulive.fitsupport.config;

/** Which room features this app supports: the gift warehouse (where new gifts land) is there. */
public class FitSupportConfig {
    public static boolean isEnabled() {
        return true;
    }
}
