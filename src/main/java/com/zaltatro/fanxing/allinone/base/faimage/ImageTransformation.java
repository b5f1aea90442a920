/*
 * Contract for mapping one source bitmap to a transformed bitmap.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

import android.graphics.Bitmap;

public interface ImageTransformation {
    Bitmap transform(Bitmap source);
}
