package com.zaltatro.fanxing.allinone.network.callback;

import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import java.lang.reflect.Type;

/** The root of the request callbacks that a protocol declared with ResponseCallback also takes. */
public abstract class ApiCallback extends ResponseCallback<String> {

    @Override
    public abstract void onSuccess(String data);

    @Override
    public void deliver(String data, Type type) throws Exception {
        onSuccess(data);
    }

    /** A failure the server explained to the user (a server error code, not a network or data error): its message shows as is. */
    protected boolean isShowServerErrorMessage(Integer errorCode) {
        return errorCode != null && errorCode > 0 && errorCode != HttpRequestBuilder.ERROR_DATA;
    }
}
