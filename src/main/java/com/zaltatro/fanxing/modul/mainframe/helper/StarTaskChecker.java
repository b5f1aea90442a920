/*
 * Process-wide singleton that asks the server whether star-task beans are still unclaimed and
 * tells registered listeners when that state changes. checkStarTaskAward takes the request URL
 * from protocol config, with a built-in fallback, and sends the user id, token, app id and current
 * time. On success it compares the unGetStarTaskBean count with the cached flag. taskCheckInFlight
 * allows one check at a time and is cleared on every outcome. requestInFlight and hasUngetBean are
 * package-visible so UngetBeanCallback can update them.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StarTaskChecker {

    private static class InstanceHolder {
        private static final StarTaskChecker INSTANCE = new StarTaskChecker();
    }

    private StarTaskChecker() {}

    public static StarTaskChecker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Changes only when a check succeeds with a different value, so listeners hear about
     * transitions, not every check.
     */
    private boolean hasUnclaimedAward;
    private List<OnAwardStateListener> listeners;
    private boolean taskCheckInFlight;
    boolean requestInFlight;
    boolean hasUngetBean;

    public interface OnAwardStateListener {
        void onAwardStateChanged(boolean hasUnclaimed);
    }

    /**
     * Creates the list lazily; adding the same listener twice keeps one entry.
     */
    public void addListener(OnAwardStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>(2);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnAwardStateListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public boolean hasUngetBeanState() {
        return hasUngetBean;
    }

    public boolean hasUnclaimedAwardState() {
        return hasUnclaimedAward;
    }

    public void checkStarTaskAward() {
        if (taskCheckInFlight) return;
        taskCheckInFlight = true;
        final String url = ProtocolManager.getInstance()
                .getConfigUrl(new FxConfigKey("api.fx.star_task.day_get_unget_bean"));
        String requestUrl = TextUtils.isEmpty(url)
                ? "https://api.service.example/platform/startask/dayTaskService/getTodayUnGetBean"
                : url;
        requestUngetBean(requestUrl, new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                taskCheckInFlight = false;
                if (json != null) {
                    // Any count above zero means an award is waiting; a missing field reads as 0
                    // and therefore as false.
                    boolean hasUnclaimed = json.optInt("unGetStarTaskBean") > 0;
                    Log.d("StarTaskChecker", "Check star task award state: " + hasUnclaimed);
                    if (hasUnclaimedAward != hasUnclaimed) {
                        hasUnclaimedAward = hasUnclaimed;
                        notifyListeners();
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                taskCheckInFlight = false;
            }

            @Override
            public void onNetworkError() {
                // Network errors go through onFail, so the in-flight flag is cleared the same way.
                onFail(-1, "网络错误");
            }
        });
    }

    private void requestUngetBean(String url, ApiJsonCallback callback) {
        HttpRequestBuilder.create()
                .url(url)
                .param("kugouId", CommonDeviceInfo.getUserId())
                .param("token", CommonDeviceInfo.getToken())
                .param("appId", AppConfig.appId)
                .param("time", System.currentTimeMillis())
                .build()
                .execute(callback);
    }

    private void notifyListeners() {
        if (listeners == null) return;
        // Null entries are skipped; each listener receives the new state.
        for (OnAwardStateListener listener : listeners) {
            if (listener != null) {
                listener.onAwardStateChanged(hasUnclaimedAward);
            }
        }
    }
}
