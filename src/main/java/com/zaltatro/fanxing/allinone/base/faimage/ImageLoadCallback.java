/*
 * A base callback: onResult must be implemented, while onError is an optional no-op.
 */
package com.zaltatro.fanxing.allinone.base.faimage;

public abstract class ImageLoadCallback<T> {
    public abstract void onResult(T result);

    public void onError(boolean firstTime) {
    }
}
