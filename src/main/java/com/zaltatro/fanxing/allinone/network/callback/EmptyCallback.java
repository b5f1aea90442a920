package com.zaltatro.fanxing.allinone.network.callback;

/** A request whose reply nobody reads (a report): success and failure are let go. */
public class EmptyCallback extends ApiCallback {
    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onFail(Integer errorCode, String errorMsg) {
    }
}
