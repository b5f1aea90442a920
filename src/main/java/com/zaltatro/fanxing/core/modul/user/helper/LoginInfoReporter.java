/*
 * Reads and updates the last signed-in account, kept as JSON under the LOGIN_LAST_USER preference.
 * LoginManager stores each successful login reply under that same key, so both read one record.
 * The report overloads only log.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.util.Log;

import com.zaltatro.fanxing.allinone.adapter.login.LoginAdapter;
import com.zaltatro.fanxing.allinone.adapter.service.ServiceAdapter;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.core.modul.user.entity.ChatStatusEntity;
import com.zaltatro.fanxing.core.modul.user.entity.LastLoginAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoReporter {
    private static final String TAG = "LoginInfoReporter";
    private static final String KEY_LAST_USER = "LOGIN_LAST_USER";

    public static void report(Context context, LoginAdapter.Callback callback) {
        Log.i(TAG, "report login info, lastUser=" + (getLastAccount(context) != null));
    }

    public static void report(Context context, ServiceAdapter.Callback callback) {
        Log.i(TAG, "report login info, lastUser=" + (getLastAccount(context) != null));
    }

    public static void report(ChatStatusEntity entity) {
        Log.i(TAG, "quick login info: visibility=" + entity.loginTypeVisibility + ", number=" + entity.quickNumber);
    }

    public static LastLoginAccount getLastAccount(Context context) {
        // With nothing saved, the result is null.
        String json = PreferenceUtil.getString(KEY_LAST_USER, null);
        if (json == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            LastLoginAccount account = new LastLoginAccount();
            // optLong and optString give 0 and an empty string for missing keys, so a partial
            // record still yields an account.
            account.setUserId(obj.optLong("userId"));
            account.setNickName(obj.optString("nickName"));
            // The saved userLogo key becomes the head URL.
            account.setHeadUrl(obj.optString("userLogo"));
            return account;
        } catch (JSONException e) {
            // Stored text that is not a JSON object also gives null.
            return null;
        }
    }

    public static LastLoginAccount getLastLoginAccount(Context context) {
        return getLastAccount(context);
    }

    public static LastLoginAccount getLastLoginInfo(Context context) {
        return getLastAccount(context);
    }

    public static void saveLastAccount(long userId) {
        String json = PreferenceUtil.getString(KEY_LAST_USER, null);
        try {
            // Starts from the stored JSON so its other keys are kept and only userId is replaced.
            // For example, {"userId":1,"nickName":"a"} saved with 2 becomes
            // {"userId":2,"nickName":"a"}.
            JSONObject obj = json == null ? new JSONObject() : new JSONObject(json);
            obj.put("userId", userId);
            PreferenceUtil.putString(KEY_LAST_USER, obj.toString());
        } catch (JSONException e) {
            // When the stored text is not valid JSON, nothing is written and the old value stays.
            e.printStackTrace();
        }
    }
}
