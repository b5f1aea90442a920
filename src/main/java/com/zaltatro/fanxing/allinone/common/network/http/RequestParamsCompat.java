/*
 * Renders the collected parameters on demand. Putting a key again keeps its first position but
 * replaces its value.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** URL parameters in the order put, as a query string (key=value&...). */
public class RequestParamsCompat {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public String getParamString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are form-encoded, and a null value becomes the text null; name "a b"
            // and id 1 give name=a+b&id=1.
            query.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so this fallback to the raw text is
            // not expected to run.
            return text;
        }
    }
}
