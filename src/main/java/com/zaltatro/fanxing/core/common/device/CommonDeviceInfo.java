/*
 * Keeps the login state and user profile in PreferenceUtil keys, with an in-memory UserEntity
 * parsed lazily from stored JSON. Whether a user is logged in depends only on a stored user id
 * above zero, and the profile, coin and account getters build on that check. Several methods are
 * alternate names that delegate to another method. The remaining static methods answer device
 * questions from the AppConfig context or from Build.
 */
package com.zaltatro.fanxing.core.common.device;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;

public class CommonDeviceInfo {
    /**
     * clearLogin removes the first four keys plus coin and VIP state, and it leaves the gender,
     * new-user, young-mode and trusted flags in place.
     */
    private static final String KEY_USER_ID = "fx_login_user_id";
    private static final String KEY_KUGOU_ID = "fx_login_kugou_id";
    private static final String KEY_TOKEN = "fx_login_token";
    private static final String KEY_USER = "fx_login_user";
    private static final String KEY_GENDER = "fx_login_gender";
    private static final String KEY_COIN = "fx_login_coin";
    private static final String KEY_VIP_STATE = "fx_kugou_vip_state";
    private static final String KEY_NEW_USER = "fx_login_new_user";
    private static final String KEY_YOUNG_MODE = "fx_young_mode_status";
    private static final String KEY_TRUSTED = "fx_device_trusted";

    private static boolean foreground;
    /**
     * getUserInfo fills this from the stored JSON. reloadUser and clearLogin clear it, and
     * setUserInfo replaces it.
     */
    private static UserEntity cachedUser;

    /**
     * Passing null stores empty JSON and zero ids, so isLogin turns false. A user whose id is 0
     * also reads as logged out.
     */
    public static void setUserInfo(UserEntity user) {
        cachedUser = user;
        PreferenceUtil.putString(KEY_USER, user == null ? "" : new Gson().toJson(user));
        PreferenceUtil.putLong(KEY_USER_ID, user == null ? 0L : user.getUserId());
        PreferenceUtil.putLong(KEY_KUGOU_ID, user == null ? 0L : user.getKugouId());
    }

    public static void reloadUser() {
        // This drops only the cache, so the next getUserInfo parses the stored JSON again.
        cachedUser = null;
    }

    public static void setToken(String token) {
        PreferenceUtil.putString(KEY_TOKEN, token);
    }

    public static void clearLogin() {
        PreferenceUtil.remove(KEY_USER_ID);
        PreferenceUtil.remove(KEY_KUGOU_ID);
        PreferenceUtil.remove(KEY_TOKEN);
        PreferenceUtil.remove(KEY_USER);
        PreferenceUtil.remove(KEY_COIN);
        PreferenceUtil.remove(KEY_VIP_STATE);
        cachedUser = null;
    }

    public static boolean isLogin() {
        // Neither the token nor the stored JSON is checked here; a user id of 0 or a missing id
        // means logged out.
        return getUserId() > 0;
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isKugouLoggedIn() {
        return isLogin() && getKugouId() > 0;
    }

    public static long getUserId() {
        return PreferenceUtil.getLong(KEY_USER_ID, 0L);
    }

    public static long getKugouId() {
        return PreferenceUtil.getLong(KEY_KUGOU_ID, 0L);
    }

    public static long getAccountId() {
        return getKugouId();
    }

    public static String getToken() {
        return PreferenceUtil.getString(KEY_TOKEN, "");
    }

    public static UserEntity getUserInfo() {
        // A logged-out state returns null even when cachedUser still holds a user.
        if (!isLogin()) {
            return null;
        }
        if (cachedUser == null) {
            String json = PreferenceUtil.getString(KEY_USER, "");
            // Empty JSON leaves the cache null, so the method returns null and tries to parse
            // again on the next call.
            if (!TextUtils.isEmpty(json)) {
                cachedUser = new Gson().fromJson(json, UserEntity.class);
            }
        }
        return cachedUser;
    }

    public static UserEntity getCurrentUser() {
        return getUserInfo();
    }

    public static String getNickName() {
        UserEntity user = getUserInfo();
        return user == null ? "" : user.getNickName();
    }

    public static String getStarNickName() {
        return getNickName();
    }

    public static int getGender() {
        return PreferenceUtil.getInt(KEY_GENDER, 0);
    }

    public static void setGender(int gender) {
        PreferenceUtil.putInt(KEY_GENDER, gender);
    }

    public static int getSex() {
        UserEntity user = getUserInfo();
        // With no user, this falls back to the gender preference, which defaults to 0.
        return user == null ? getGender() : user.getSex();
    }

    public static int getCoin() {
        // While logged out this returns 0, whatever coin value is stored.
        return isLogin() ? PreferenceUtil.getInt(KEY_COIN, 0) : 0;
    }

    public static void setCoin(int coin) {
        PreferenceUtil.putInt(KEY_COIN, coin);
    }

    public static void setKugouVipState(int state) {
        PreferenceUtil.putInt(KEY_VIP_STATE, state);
    }

    public static void setVipState(int state) {
        setKugouVipState(state);
    }

    public static void setMode(int state) {
        // This writes the same VIP-state key that setVipState and setKugouVipState write.
        setKugouVipState(state);
    }

    public static boolean isNewUser() {
        return PreferenceUtil.getBoolean(KEY_NEW_USER, false);
    }

    public static boolean isYoungModeEnabled() {
        return PreferenceUtil.getBoolean(KEY_YOUNG_MODE, false);
    }

    public static boolean isParentModeOn() {
        return isYoungModeEnabled();
    }

    public static boolean isTrusted() {
        return PreferenceUtil.getBoolean(KEY_TRUSTED, false);
    }

    public static void setForeground(boolean value) {
        foreground = value;
    }

    public static boolean isTablet() {
        Configuration config = AppConfig.getContext().getResources().getConfiguration();
        // Only the large and xlarge screen-size buckets count as a tablet.
        return (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSentryUploadEnabled() {
        return false;
    }

    public static boolean isRecordSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppConfig.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // The result is 0 for no connected network, 1 for Wi-Fi, and 2 for any other connected
        // type, such as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
