/*
 * Callback for compression progress; VideoCompressor reports 1f when it skips work.
 */
package com.zaltatro.common.compress.listener;

public interface CompressProgressListener {
    void onProgress(float percent);
}
