package com.zaltatro.fanxing.allinone.adapter.network.callback;

import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;

/** A request callback whose data is parsed into its type argument. */
public abstract class ResponseListener<T> extends ResponseCallback<T> {
}
