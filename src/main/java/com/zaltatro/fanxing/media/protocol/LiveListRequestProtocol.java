package com.zaltatro.fanxing.media.protocol;

import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;

/** A room list request a live room uses to load the next page of rooms. */
public abstract class LiveListRequestProtocol {

    public abstract void request(int page, int pageSize, ApiCallback callback);
}
