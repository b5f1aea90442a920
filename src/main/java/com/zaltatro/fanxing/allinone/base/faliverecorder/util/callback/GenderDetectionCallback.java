package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

/** The gender the camera picture shows (true for female). */
public interface GenderDetectionCallback {
    void onGender(boolean female);
}
