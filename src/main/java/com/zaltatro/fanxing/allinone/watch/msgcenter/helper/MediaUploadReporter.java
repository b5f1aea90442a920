/*
 * Writes media upload outcomes to the Android info log under one tag; a failure line reads, for
 * example, "upload fail E1 progress=40 info".
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import android.util.Log;

public class MediaUploadReporter {
    private static final String TAG = "MediaUploadReporter";

    public static void reportSuccess() {
        Log.i(TAG, "upload success");
    }

    public static void reportFail(String code, String uploadInfo, int progress) {
        Log.i(TAG, "upload fail " + code + " progress=" + progress + " " + uploadInfo);
    }
}
