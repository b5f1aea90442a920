package com.zaltatro.fanxing.modul.doublestream.helper;

/** The AR (beauty, sticker) engine's start-up settings of this app. */
public class SenseTimeHelper {
    public static Object getSenseTimeParam() {
        return null;
    }
}
