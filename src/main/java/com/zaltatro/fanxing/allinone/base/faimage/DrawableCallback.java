/*
 * A marker callback: ImageLoader wraps its results as BitmapDrawable unless asBitmap is set.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public abstract class DrawableCallback extends ImageCallback {
}
