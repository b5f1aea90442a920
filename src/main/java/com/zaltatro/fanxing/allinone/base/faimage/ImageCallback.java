/*
 * A callback taking results as Object, so either a Bitmap or a BitmapDrawable fits.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public abstract class ImageCallback extends ImageLoadCallback<Object> {
}
