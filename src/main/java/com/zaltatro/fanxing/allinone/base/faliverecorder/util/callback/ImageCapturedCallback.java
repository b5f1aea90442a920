package com.zaltatro.fanxing.allinone.base.faliverecorder.util.callback;

import android.graphics.Bitmap;

/** A still picture of the star's stream (null when none could be taken). */
public interface ImageCapturedCallback {
    void onCaptured(Bitmap bitmap);
}
