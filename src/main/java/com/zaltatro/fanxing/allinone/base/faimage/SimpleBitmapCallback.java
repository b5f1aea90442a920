/*
 * An abstract subclass of ImageCallback that adds no members of its own.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public abstract class SimpleBitmapCallback extends ImageCallback {
}
