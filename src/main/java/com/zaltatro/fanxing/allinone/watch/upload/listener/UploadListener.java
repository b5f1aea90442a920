/*
 * Receives an upload's outcome: success with its result, failure with progress, message and cid,
 * or a network error.
 */
package com.zaltatro.fanxing.allinone.watch.upload.listener;

import com.zaltatro.fanxing.allinone.watch.upload.entity.SingleFileUploadResult;

public interface UploadListener {
    void onSuccess(SingleFileUploadResult result);

    void onFail(int progress, String message, String cid);

    void onNetworkError();
}
