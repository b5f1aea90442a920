/*
 * Names a configuration entry by key, with an optional old key. Keys built through of also carry a
 * package-private url. HttpConfig returns that url before it falls back to a URL derived from the
 * key.
 */
package com.zaltatro.fanxing.allinone.common.network.http;

public class FxConfigKey {
    public final String key;
    public final String oldKey;
    String url;

    public FxConfigKey(String key) {
        this(key, null);
    }

    public FxConfigKey(String key, String oldKey) {
        this.key = key;
        this.oldKey = oldKey;
    }

    static FxConfigKey of(String key, String path) {
        FxConfigKey configKey = new FxConfigKey(key);
        // The path is appended directly after the fixed service host, so a path such as /a/b needs
        // its leading slash.
        configKey.url = "http://service.example" + path;
        return configKey;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
