/*
 * Decides whether a plain-http request goes through a proxy, and where to, from the JVM system
 * properties http.proxyHost and http.proxyPort; the URL only matters for its scheme check.
 */
package com.zaltatro.fanxing.proxy;

import android.text.TextUtils;

import org.apache.http.Header;

public class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldUseProxy(String url) {
        return url != null && url.startsWith("http://") && !TextUtils.isEmpty(getProxyHost(url));
    }

    public String getProxyHost(String url) {
        return System.getProperty("http.proxyHost");
    }

    public int getProxyPort(String url) {
        try {
            // A missing or non-numeric port property gives 80.
            return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
        } catch (NumberFormatException e) {
            return 80;
        }
    }

    public Header[] buildProxyHeaders(Header[] headers, String url) {
        // Returns the headers unchanged.
        return headers;
    }
}
