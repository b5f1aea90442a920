package com.zaltatro.fanxing.allinone.common.network.http;

import android.content.Context;

import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

/** An API of the app's services whose requests post a JSON body and answer with JSON. */
public class BaseHttpApi extends BaseHttpProtocol {

    public BaseHttpApi(Context context) {
        super(context);
    }

    protected void post(String url, JSONObject body, HttpCallback callback) {
        HttpRequestBuilder.create().url(url).post().body(body).execute(callback);
    }

    public abstract static class HttpCallback extends ApiJsonCallback {
    }
}
