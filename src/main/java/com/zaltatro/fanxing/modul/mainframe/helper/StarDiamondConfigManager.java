/*
 * Process-wide singleton that holds the last successfully loaded star-diamond configuration and
 * answers feature checks from it. loadConfig replaces the cached entity only when the response has
 * ret 0 and data; failures keep whatever was cached. clear drops it, after which both checks
 * report false.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import com.zaltatro.fanxing.allinone.adapter.network.entity.PhpRetEntity;
import com.zaltatro.fanxing.allinone.base.net.core.NetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ServiceCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.protocol.StarDiamondRequest;
import com.zaltatro.fanxing.modul.mainframe.entity.StarDiamondConfigEntity;

/**
 * 星钻配置管理器，负责拉取并缓存星钻配置（aOpen / firstView）
 */
public class StarDiamondConfigManager {

    /** 配置请求结束（成功或失败）后回调 */
    public interface OnConfigLoadListener {
        /**
         * Called on both success and failure, so callers can continue without checking the
         * outcome.
         */
        void onConfigLoaded();
    }

    private StarDiamondConfigEntity config;

    private static class InstanceHolder {
        private static final StarDiamondConfigManager INSTANCE = new StarDiamondConfigManager();
    }

    public static StarDiamondConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void clear() {
        this.config = null;
    }

    public StarDiamondConfigEntity getConfig() {
        return this.config;
    }

    /**
     * Only an aOpen value of exactly 1 counts as open; no config means closed.
     */
    public boolean isStarDiamondOpen() {
        return (config != null) && (config.aOpen == 1);
    }

    public boolean isFirstViewEnabled() {
        return (this.config != null) && (this.config.firstView == 1);
    }

    /** 拉取星钻配置，回调 listener（可为 null） */
    public void loadConfig(final OnConfigLoadListener listener) {
        StarDiamondRequest.request(new ServiceCallback<PhpRetEntity<StarDiamondConfigEntity>>() {
            @Override
            public void onSuccess(NetResponse<PhpRetEntity<StarDiamondConfigEntity>> response) {
                // A response with a non-zero ret or no data is treated like a failure for caching,
                // but still notifies the listener.
                if (response != null
                        && response.body != null
                        && response.body.ret == 0
                        && response.body.data != null) {
                    config = response.body.data;
                }
                if (listener != null) {
                    listener.onConfigLoaded();
                }
            }

            @Override
            public void onFailure(NetResponse<PhpRetEntity<StarDiamondConfigEntity>> response) {
                if (listener != null) {
                    listener.onConfigLoaded();
                }
            }
        });
    }
}
