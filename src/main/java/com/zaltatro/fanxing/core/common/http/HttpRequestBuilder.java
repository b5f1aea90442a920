/*
 * Builds one HTTP request through chainable setters, many of which are alternate names for another
 * setter, then sends it on a shared four-thread pool and reports the outcome on the main thread.
 * execute hands off to send, which picks the URL, places params in the query or the body according
 * to the method, applies rewrite and reads the whole response. dispatch then parses the JSON
 * envelope and calls the callback. Builder state belongs to each instance, while the executor and
 * the main-thread handler are shared by all builders. tag, type, setPageClass and the activity
 * setters all write the single tag field, so the last call wins.
 */
package com.zaltatro.fanxing.core.common.http;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfig;
import com.zaltatro.fanxing.allinone.network.callback.BaseNetCallback;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequestBuilder {
    /**
     * ERROR_DATA is the code dispatch reports for an unparsable envelope or payload. It is also
     * the default when a failed envelope carries no errorcode.
     */
    public static final int METHOD_POST = 0;
    public static final int METHOD_GET = 1;
    public static final int ERROR_NETWORK = -1;
    public static final int ERROR_DATA = 100000;

    /**
     * At most four requests run at once; the rest wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    /**
     * postMain creates this once, on first use.
     */
    private static Handler mainHandler;

    /**
     * send uses an explicit url first and consults configKey only when url is null.
     */
    private String url;
    private FxConfigKey configKey;
    private boolean post;
    /**
     * This map keeps insertion order, so encoded parameters come out in the order they were added.
     * Putting an existing key replaces its value but keeps its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private JSONObject body;
    private Object tag;

    public static HttpRequestBuilder create() {
        return new HttpRequestBuilder();
    }

    public static HttpRequestBuilder instance() {
        return create();
    }

    public static HttpRequestBuilder getInstance() {
        return create();
    }

    public static HttpRequestBuilder newBuilder() {
        return create();
    }

    /** The stand-in server from system property fx.server (e.g. http://127.0.0.1:8080) replaces every URL's scheme and host. */
    public static String rewrite(String url) {
        // A missing or empty fx.server property, or a null url, leaves the URL unchanged.
        String server = System.getProperty("fx.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", server.replaceAll("/+$", ""));
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Unlike url(String), this leaves an earlier url in place, and that url still takes precedence
     * in send.
     */
    public HttpRequestBuilder url(FxConfigKey key) {
        this.configKey = key;
        return this;
    }

    public HttpRequestBuilder setUrl(String url) {
        return url(url);
    }

    public HttpRequestBuilder configKey(FxConfigKey key) {
        this.configKey = key;
        return this;
    }

    public HttpRequestBuilder config(FxConfigKey key) {
        return configKey(key);
    }

    public HttpRequestBuilder urlKey(FxConfigKey key) {
        return configKey(key);
    }

    public HttpRequestBuilder withKey(FxConfigKey key) {
        return configKey(key);
    }

    public HttpRequestBuilder setUrlKey(FxConfigKey key) {
        return configKey(key);
    }

    public HttpRequestBuilder setConfigKey(FxConfigKey key) {
        return configKey(key);
    }

    public HttpRequestBuilder setRequestKey(FxConfigKey key) {
        return configKey(key);
    }

    /** A key given as Object (null for none). */
    public HttpRequestBuilder setConfigKey(Object key) {
        return configKey(key instanceof FxConfigKey ? (FxConfigKey) key : null);
    }

    /** The screen a request belongs to. */
    public HttpRequestBuilder setPageClass(Class<?> page) {
        return tag(page);
    }

    /** METHOD_POST (0) or METHOD_GET (1). */
    public HttpRequestBuilder setMode(int method) {
        return method(method);
    }

    public HttpRequestBuilder get() {
        this.post = false;
        return this;
    }

    public HttpRequestBuilder useGet() {
        return get();
    }

    public HttpRequestBuilder post() {
        this.post = true;
        return this;
    }

    public HttpRequestBuilder method(int method) {
        // Any value other than METHOD_POST selects GET, so 2 or -1 also mean GET.
        this.post = method == METHOD_POST;
        return this;
    }

    public HttpRequestBuilder method(String method) {
        // Null or any other string, such as PUT, selects GET.
        this.post = "POST".equalsIgnoreCase(method);
        return this;
    }

    public HttpRequestBuilder setRequestMode(int method) {
        return method(method);
    }

    public HttpRequestBuilder param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public HttpRequestBuilder addParam(String key, Object value) {
        return param(key, value);
    }

    public HttpRequestBuilder params(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public HttpRequestBuilder setParams(Map<String, ?> map) {
        return params(map);
    }

    public HttpRequestBuilder extraParams(Map<String, ?> map) {
        return params(map);
    }

    public HttpRequestBuilder params(JSONObject json) {
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // Values are taken as opt returns them, so nested objects or arrays are later sent
                // as their JSON text. A key that is already present is overwritten.
                params.put(key, json.opt(key));
            }
        }
        return this;
    }

    public HttpRequestBuilder body(JSONObject json) {
        this.body = json;
        return this;
    }

    public HttpRequestBuilder jsonParams(JSONObject json) {
        return body(json);
    }

    public HttpRequestBuilder header(Header header) {
        // A second header with the same name replaces the first, and a null header throws
        // NullPointerException here.
        headers.put(header.getName(), header.getValue());
        return this;
    }

    public HttpRequestBuilder addHeader(Header header) {
        return header(header);
    }

    public HttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequestBuilder setRequestTag(Object tag) {
        return tag(tag);
    }

    /** The request type (HttpTypes) the settings pages tag a request with. */
    public HttpRequestBuilder type(int type) {
        return tag(type);
    }

    public HttpRequestBuilder build() {
        return this;
    }

    public void execute(BaseNetCallback callback) {
        execute(callback, null);
    }

    public void executeJson(BaseNetCallback callback) {
        execute(callback, null);
    }

    public void enqueue(BaseNetCallback callback) {
        execute(callback, null);
    }

    public void request(BaseNetCallback callback) {
        execute(callback, null);
    }

    /** Sends the request on a background thread; entityType, when given, is the type the payload is parsed into. */
    public void execute(final BaseNetCallback callback, final Type entityType) {
        // The network work never runs on the calling thread. Each callback is posted to the main
        // looper, and onFinish follows both the error path and the response path.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String response;
                try {
                    response = send();
                } catch (IOException e) {
                    // This catches send's IOException, which covers connection failures, a missing
                    // URL and HTTP status 400 or higher.
                    postMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onNetworkError();
                                callback.onFinish();
                            }
                        }
                    });
                    return;
                }
                postMain(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the request is still sent, but its result is
                        // dropped.
                        if (callback != null) {
                            dispatch(response, callback, entityType);
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    static void dispatch(String response, BaseNetCallback callback, Type entityType) {
        JSONObject envelope;
        try {
            // A body that is not a JSON object, such as an HTML error page, goes to onFail with
            // ERROR_DATA.
            envelope = new JSONObject(response);
        } catch (Exception e) {
            callback.onFail(ERROR_DATA, "数据异常");
            return;
        }
        // A missing status defaults to 0, so only status 1 counts as success.
        if (envelope.optInt("status", 0) != 1) {
            Object failData = envelope.opt("data");
            // failData is set before onFail runs so the callback can read it there; a null or
            // JSON-null data becomes the empty string.
            callback.failData = failData == null || failData == JSONObject.NULL ? "" : failData.toString();
            callback.onFail(envelope.optInt("errorcode", ERROR_DATA), envelope.optString("msg", ""));
            return;
        }
        Object data = envelope.opt("data");
        // Data is passed on as text: an object or array as its JSON, and a number such as 5 as
        // "5".
        String payload = data == null || data == JSONObject.NULL ? "" : data.toString();
        try {
            // If deliver throws while parsing into entityType, the request ends with
            // onFail(ERROR_DATA), and the caller still calls onFinish afterwards.
            callback.deliver(payload, entityType);
        } catch (Exception e) {
            callback.onFail(ERROR_DATA, "数据异常");
        }
    }

    private String send() throws IOException {
        // When url is null, HttpConfig resolves the config key.
        String target = url != null ? url : HttpConfig.getInstance().get(configKey);
        if (target == null) {
            // A null URL reaches the callback as onNetworkError, the same as a connection failure.
            throw new IOException("no url");
        }
        Map<String, Object> query = new LinkedHashMap<>();
        String content = null;
        String contentType = null;
        if (!post) {
            query.putAll(params);
            if (body != null) {
                // For GET, the body's keys are merged into params and override same-named ones,
                // then the whole set goes into the query string.
                params(body);
                query.putAll(params);
            }
        } else if (body != null) {
            // For POST with a JSON body, params go into the query and the body is sent as JSON.
            query.putAll(params);
            content = body.toString();
            contentType = "application/json; charset=UTF-8";
        } else {
            // For POST without a body, params are sent as a form-encoded body and nothing is added
            // to the query.
            content = encode(params);
            contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        }
        if (!query.isEmpty()) {
            // A target that already contains ?x=1 gets &b=2 appended, while a target without a
            // query gets ?b=2.
            target += (target.contains("?") ? "&" : "?") + encode(query);
        }
        // rewrite runs after the query is attached, so only the scheme and host change.
        HttpURLConnection conn = (HttpURLConnection) new URL(rewrite(target)).openConnection();
        try {
            // The connect timeout is 10 seconds and the read timeout is 15 seconds. Either timeout
            // raises an IOException and takes the network-error path.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(post ? "POST" : "GET");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (content != null) {
                conn.setDoOutput(true);
                // This is set after the custom headers, so when a body is sent it replaces any
                // Content-Type given through contentType or header.
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(content.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any status of 400 or higher is treated as a network error, so the server's error
            // body is never parsed.
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; the buffer is never empty, so it cannot return 0
            // early.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            // The response is decoded as UTF-8 whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            // The finally block disconnects on every path, including the HTTP-error throw.
            conn.disconnect();
        }
    }

    private static String encode(Map<String, Object> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Entries are joined with &, and none is placed before the first.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // URLEncoder uses form encoding, so a space becomes + and a null value gives "key=".
            // For example, {q: "a b", n: null} encodes as q=a+b&n=.
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static synchronized void postMain(Runnable runnable) {
        // The method is synchronized because pool threads can post at the same time, and the lock
        // ensures only one Handler is created.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    // The call forms of the live-room protocols (party room, multi-mic): headers in bulk, a JSON
    // parameter set, a JSON entity body and the screen a request belongs to.
    public HttpRequestBuilder addHeaders(Header[] list) {
        // A null array is ignored, and each element goes through header, so duplicate names keep
        // the last value.
        if (list != null) {
            for (Header h : list) {
                header(h);
            }
        }
        return this;
    }

    public HttpRequestBuilder setParams(JSONObject json) {
        return params(json);
    }

    public HttpRequestBuilder entity(org.apache.http.HttpEntity entity) {
        try {
            // The entity is read as UTF-8 and parsed as a JSON object. A null entity, non-JSON
            // content or a read failure leaves the builder unchanged.
            return entity == null ? this : body(new JSONObject(org.apache.http.util.EntityUtils.toString(entity, "UTF-8")));
        } catch (Exception e) {
            return this;
        }
    }

    public HttpRequestBuilder contentType(String type) {
        // For a request with a body, send overrides this value; it is sent as given only when
        // there is no content.
        headers.put("Content-Type", type);
        return this;
    }

    public HttpRequestBuilder bindActivity(Class<? extends android.app.Activity> activity) {
        // This sets the same tag field as setPageClass and type, replacing any earlier tag.
        return tag(activity);
    }

    public HttpRequestBuilder activity(Class<? extends android.app.Activity> activity) {
        return bindActivity(activity);
    }

    public HttpRequestBuilder setActivity(Class<? extends android.app.Activity> activity) {
        return bindActivity(activity);
    }
}
