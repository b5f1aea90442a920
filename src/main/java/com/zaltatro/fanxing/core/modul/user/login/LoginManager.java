/*
 * Sends each kind of login to its own server endpoint and turns the reply into the signed-in
 * state. Every login method builds a JSON body and passes it to send, which queues the callback,
 * sets loggingIn and posts the request. On success, onLoginSuccess stores the user and token in
 * CommonDeviceInfo, saves the whole reply under LOGIN_LAST_USER, posts a UserLoginEvent and then
 * notifies the callback. loginLastAccount later reads that saved reply back.
 */
package com.zaltatro.fanxing.core.modul.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.callback.LoginCallback;
import com.zaltatro.fanxing.allinone.common.user.entity.LoginUserInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.modul.user.helper.RecentUserHelper;
import com.zaltatro.fanxing.core.modul.user.login.request.AccountLoginRequest;
import com.zaltatro.fanxing.core.modul.user.login.request.LoginRequest;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LoginManager {
    private static final String URL_THIRD_PARTY = "https://login.example/v2/login/thirdpart";
    private static final String URL_ACCOUNT = "https://login.example/v2/login/account";
    private static final String URL_MOBILE = "https://login.example/v2/login/mobile";
    private static final String URL_MOBILE_CODE = "https://login.example/v2/login/mobile_code";
    private static final String URL_LAST_ACCOUNT = "https://login.example/v2/login/token";
    /**
     * LoginInfoReporter reads and writes the same key, so the saved reply also feeds the
     * last-account lookup there.
     */
    private static final String KEY_LAST_USER = "LOGIN_LAST_USER";

    private static LoginManager instance;

    /**
     * Holds one entry per pending request that has a callback. Each reply removes one entry, and a
     * callback whose entry is already gone gets no result.
     */
    private final List<LoginCallback> callbacks = new ArrayList<>();
    /**
     * Set by each send and cleared by each reply.
     */
    private boolean loggingIn;

    private LoginManager() {
    }

    /**
     * Created on the first call and synchronized so that concurrent first calls share one
     * instance. The context is not stored.
     */
    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public static LoginManager with(Context context) {
        return getInstance(context);
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void login(LoginRequest request, LoginCallback callback) {
        try {
            // If the body cannot be built, the error goes straight to the callback through fail
            // and is never queued in callbacks.
            send(URL_THIRD_PARTY, request.toJson(), callback);
        } catch (JSONException e) {
            fail(callback, -1, e.getMessage(), null);
        }
    }

    public void loginByThirdParty(LoginRequest request, LoginCallback callback) {
        login(request, callback);
    }

    /** A signed-in account joins the device's recent-account list. */
    public void loginByAccount(final AccountLoginRequest request, LoginCallback callback) {
        try {
            send(URL_ACCOUNT, request.toJson(), callback, new Runnable() {
                @Override
                public void run() {
                    // Runs after the server accepts the login and before onLoginSuccess, so the
                    // account is recorded before anyone hears of the sign-in.
                    RecentUserHelper.addRecentUser(request.getAccount(), request.getPassword());
                }
            });
        } catch (JSONException e) {
            fail(callback, -1, e.getMessage(), null);
        }
    }

    /**
     * Sends the encrypted quick-login number with the kugouId; LoginHelper2.login routes here.
     */
    public void loginByMobileToken(String encryptNumber, long kugouId, LoginCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("mobile_token", encryptNumber);
            json.put("kugouId", kugouId);
            send(URL_MOBILE, json, callback);
        } catch (JSONException e) {
            fail(callback, -1, e.getMessage(), null);
        }
    }

    /** Sign-in with a phone and the SMS code sent to it (the verify-code page). */
    public void loginByMobileCode(String phone, String code, LoginCallback callback) {
        try {
            JSONObject json = new JSONObject();
            json.put("mobile", phone);
            json.put("verifycode", code);
            send(URL_MOBILE_CODE, json, callback);
        } catch (JSONException e) {
            fail(callback, -1, e.getMessage(), null);
        }
    }

    public void loginLastAccount(boolean isSwitch, LoginCallback callback) {
        // Reads the reply saved by the last success. With nothing saved, the callback fails at
        // once with -1 and no message.
        String last = PreferenceUtil.getString(KEY_LAST_USER, null);
        if (last == null) {
            fail(callback, -1, null, null);
            return;
        }
        try {
            JSONObject user = new JSONObject(last);
            JSONObject json = new JSONObject();
            // For example, a saved {"kugouId":7,"token":"t",...} sends {"kugouId":7,"token":"t"}.
            // Missing keys send 0 and an empty string.
            json.put("kugouId", user.optLong("kugouId"));
            json.put("token", user.optString("token"));
            send(URL_LAST_ACCOUNT, json, callback);
        } catch (JSONException e) {
            fail(callback, -1, e.getMessage(), null);
        }
    }

    /**
     * A callback removed before its reply arrives gets neither the success nor the server failure.
     * A success still updates the stored state.
     */
    public void removeCallback(LoginCallback callback) {
        callbacks.remove(callback);
    }

    public void unregisterCallback(LoginCallback callback) {
        removeCallback(callback);
    }

    public void unregister(LoginCallback callback) {
        removeCallback(callback);
    }

    private void send(String url, JSONObject body, final LoginCallback callback) {
        send(url, body, callback, null);
    }

    private void send(String url, JSONObject body, final LoginCallback callback, final Runnable onSignedIn) {
        // A null callback is not queued, but the request still runs and a success still updates
        // the stored user.
        if (callback != null) {
            callbacks.add(callback);
        }
        loggingIn = true;
        HttpRequestBuilder.create().url(url).post().jsonParams(body).execute(new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                loggingIn = false;
                // This post-success step runs before the state update and before the callback.
                if (onSignedIn != null) {
                    onSignedIn.run();
                }
                onLoginSuccess(data, callback);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
                loggingIn = false;
                // What the server sends with a failure (a certification flag, the account to bind) is the prompt.
                if (callbacks.remove(callback)) {
                    fail(callback, errorCode == null ? -1 : errorCode, errorMsg, TextUtils.isEmpty(failData) ? null : failData);
                }
            }
        });
    }

    private void onLoginSuccess(JSONObject data, LoginCallback callback) {
        // The reply is parsed twice from the same text: into UserEntity for the device state and
        // into LoginUserInfo for the callback.
        String json = data.toString();
        Gson gson = new Gson();
        CommonDeviceInfo.setUserInfo(gson.fromJson(json, UserEntity.class));
        CommonDeviceInfo.setToken(data.optString("token"));
        // Saved before the callback check, so loginLastAccount and LoginInfoReporter see this user
        // even when no callback is waiting.
        PreferenceUtil.putString(KEY_LAST_USER, json);
        EventBus.getDefault().post(new UserLoginEvent(257));
        // Removing the entry here means each send delivers its result to the callback once.
        if (callback == null || !callbacks.remove(callback)) {
            return;
        }
        // LoginCallback hands the result on to onSuccess, so each of its method sets hears it once.
        callback.onLoginSuccess(gson.fromJson(json, LoginUserInfo.class));
    }

    private void fail(LoginCallback callback, int errorCode, String error, String prompt) {
        // Serves local and server failures alike. It does not check callbacks, so a removed
        // callback still hears local failures.
        if (callback == null) {
            return;
        }
        callback.onLoginFailed(errorCode, error, prompt);
    }
}
