package com.zaltatro.fanxing.core.common.http;

/** Builders of requests, GET or POST, for the config-key call form. */
public class FxHttpClient {
    private static final FxHttpClient INSTANCE = new FxHttpClient();

    public static FxHttpClient getInstance() {
        return INSTANCE;
    }

    public HttpRequestBuilder newGetRequest() {
        return HttpRequestBuilder.create().get();
    }
}
