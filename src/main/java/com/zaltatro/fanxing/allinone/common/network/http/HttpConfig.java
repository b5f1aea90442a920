package com.zaltatro.fanxing.allinone.common.network.http;

public class HttpConfig {
    private static final HttpConfig INSTANCE = new HttpConfig();

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /** The configured URL of a key; keys with no entry map to a path made from the key name. */
    public String get(FxConfigKey key) {
        if (key == null) {
            return null;
        }
        return key.url != null ? key.url : "http://service.example/" + key.key.replace('.', '/');
    }

    public String getUrl(FxConfigKey key) {
        return get(key);
    }

    public String getConfig(FxConfigKey key) {
        return get(key);
    }
}
