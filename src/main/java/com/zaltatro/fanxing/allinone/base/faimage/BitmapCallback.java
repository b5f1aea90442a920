/*
 * Casts each result to Bitmap and passes it to onBitmapLoaded, which is empty by default.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.graphics.Bitmap;

public class BitmapCallback extends ImageCallback {
    @Override
    public void onResult(Object result) {
        onBitmapLoaded((Bitmap) result);
    }

    protected void onBitmapLoaded(Bitmap bitmap) {
    }
}
