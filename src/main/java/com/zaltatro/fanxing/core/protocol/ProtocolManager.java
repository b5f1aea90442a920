/*
 * A single shared instance resolves a config key to its string through HttpConfig. getConfig and
 * getConfigUrl are plain aliases of getUrl, so all three return the same value for a given key.
 */
package com.zaltatro.fanxing.core.protocol;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfig;

public class ProtocolManager {
    private static final ProtocolManager INSTANCE = new ProtocolManager();

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    public String getUrl(FxConfigKey key) {
        return HttpConfig.getInstance().get(key);
    }

    public String getConfig(FxConfigKey key) {
        return getUrl(key);
    }

    public String getConfigUrl(FxConfigKey key) {
        return getUrl(key);
    }
}
