/*
 * Callbacks for a compression job's start, its result and its failure.
 */
package com.zaltatro.common.luban;

public interface OnCompressListener<T> {
    void onStart();

    void onSuccess(T result);

    void onError(Throwable throwable);
}
