package com.zaltatro.fanxing.allinone.adapter.network.callback;

import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;

/** A request callback that gets the data as a JSON object. */
public abstract class JsonResponseListener extends ApiJsonCallback {
}
