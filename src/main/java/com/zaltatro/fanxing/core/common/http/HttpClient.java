package com.zaltatro.fanxing.core.common.http;

/** The request builder under the name the settings pages call it: HttpClient.getInstance()...execute(listener). */
public class HttpClient extends HttpRequestBuilder {
}
