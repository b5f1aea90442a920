package com.zaltatro.fanxing.allinone.watch.common.protocol.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Holds the server's protocol config (key -> value), refreshed from the config endpoint. Its values
 * are the online switches AppConstants reads; once they are stored, ConfigReadyEvent (also named
 * GlobalEvents.ConfigReadyEvent) is posted, which the login guide and the home screen wait for.
 */
public class ProtocolConfigManager {
    private static final ProtocolConfigManager INSTANCE = new ProtocolConfigManager();
    private JSONObject config = new JSONObject();
    private long updateTime;
    /** A refresh already on its way is not sent again, forced or not. */
    private boolean loading;

    public static ProtocolConfigManager getInstance() {
        return INSTANCE;
    }

    public void refresh(boolean force) {
        if (loading || !force && System.currentTimeMillis() - updateTime < 10 * 60 * 1000L) {
            return;
        }
        loading = true;
        HttpRequestBuilder.create().url(HttpUrlKeys.PROTOCOL_CONFIG).get().execute(new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                config = json;
                updateTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = AppConfig.getContext()
                        .getSharedPreferences(AppConstants.CONFIG_PREFS, Context.MODE_PRIVATE).edit();
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String key = it.next();
                    editor.putString(key, json.optString(key));
                }
                editor.apply();
                EventBus.getDefault().post(new ConfigEvents.ConfigReadyEvent());
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }
}
