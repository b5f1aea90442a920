/*
 * Static, app-wide access point. It holds the Application passed to init and reads version data
 * from the package manager. It also exposes fixed ids, the channel, device identifiers kept in
 * shared preferences, and debug and network checks. The rest of its methods open pages by
 * delegating to AppActivityManager, and many of them are aliases of one another. Before init,
 * methods that need a context return null, an empty string, false or a fixed default.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.channel.ChannelConfig;

import java.util.UUID;

public class AppConfig {
    /**
     * Compile-time constants that getAppId and getPlatform return.
     */
    public static final int appId = 1010;
    public static final int PLATFORM = 1;
    /**
     * Fallback used by channel when no config is set or the config's id is 0.
     */
    public static final int CHANNEL = 1000;
    private static final String HOST_NAME = "fanxing.zaltatro.com";

    /**
     * Assigned only by init. Until then every method that needs a context checks for null.
     */
    private static Application application;
    private static ChannelConfig channelConfig;
    private static int versionCode;
    /**
     * Starts as an empty string so getVersionName returns a non-null value even if refresh never
     * succeeds.
     */
    private static String versionName = "";

    public static void init(Application app) {
        application = app;
        // Version data is read right away, so the version getters have values as soon as init
        // returns.
        refresh();
    }

    public static Context getContext() {
        // getContext, getAppContext and getApplicationContext return the same Application object.
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static Activity getTopActivity() {
        // getCurrentActivity makes the same call.
        return AppActivityManager.getTopActivity();
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static void refresh() {
        // Before init there is nothing to query: versionCode stays 0 and versionName stays empty.
        if (application == null) {
            return;
        }
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionCode = info.versionCode;
            // A missing versionName is stored as an empty string, so getVersionName never returns
            // null.
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the previous values are kept and a warning is logged.
            Log.w("AppConfig", "no package info", e);
        }
    }

    public static int getAppId() {
        return appId;
    }

    public static int getPlatform() {
        return PLATFORM;
    }

    /** The packaged channel (fxconfig.properties and its overrides) once the Application has read it, else the default. */
    public static int channel() {
        // Example: with no config, or a config whose id is 0, the result is 1000. A config with id
        // 25 gives 25.
        return channelConfig != null && channelConfig.getChannelId() != 0 ? channelConfig.getChannelId() : CHANNEL;
    }

    public static String getChannel() {
        // Decimal string of channel, for example "1000" by default.
        return String.valueOf(channel());
    }

    public static void setChannelConfig(ChannelConfig config) {
        // Can be set or replaced at any time. Setting null makes channel fall back to the default.
        channelConfig = config;
    }

    public static ChannelConfig getChannelConfig() {
        return channelConfig;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static int getAppVersion() {
        // Alias of getVersionCode.
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getHostName() {
        return HOST_NAME;
    }

    public static String getPackageName() {
        // Before init, a fixed package name is returned instead.
        return application != null ? application.getPackageName() : "com.zaltatro.fanxing";
    }

    public static String getAndroidId() {
        if (application == null) {
            return "";
        }
        // ANDROID_ID may come back null, and that is returned as an empty string.
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMid() {
        // mid and uuid are stored under separate keys, so they are two independent ids.
        // getDeviceId returns mid.
        return storedId("mid");
    }

    public static String getUuid() {
        return storedId("uuid");
    }

    public static String getDeviceId() {
        return getMid();
    }

    public static String getDevice() {
        // Build.MODEL alone. getDeviceInfo prefixes it with the manufacturer.
        return Build.MODEL;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns the id stored under the key, creating and saving one on first use. It is
     * synchronized so that two threads asking for a missing key at the same time cannot create and
     * store two different values. Before init it returns an empty string and creates nothing.
     */
    private static synchronized String storedId(String key) {
        if (application == null) {
            return "";
        }
        SharedPreferences sp = application.getSharedPreferences("fx_device_ids", Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        if (value == null) {
            // A random UUID string is 36 characters. Removing its four dashes leaves 32
            // hexadecimal characters.
            value = UUID.randomUUID().toString().replace("-", "");
            // apply writes to disk in the background, but the preferences object sees the new
            // value at once. The next call therefore returns the same id.
            sp.edit().putString(key, value).apply();
        }
        return value;
    }

    public static boolean isDebug() {
        // Reads the debuggable flag of the installed application. It is false before init.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode() {
        // isDebugMode and isDebugEnabled both forward to isDebug.
        return isDebug();
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isOpenLiveEnabled() {
        // Fixed true.
        return true;
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        // True only when there is an active network that reports itself connected. No context, no
        // connectivity service or no active network all give false.
        return info != null && info.isConnected();
    }

    /**
     * Package-private helper. It returns null whenever the context, the connectivity service or
     * the active network is missing.
     */
    static NetworkInfo getActiveNetworkInfo() {
        if (application == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static void startLogin(Context context) {
        // startLogin and startLoginActivity make the same call.
        AppActivityManager.startLogin(context);
    }

    public static void startLoginActivity(Context context) {
        AppActivityManager.startLogin(context);
    }

    public static void openWebPage(Context context, String url) {
        AppActivityManager.openWebPage(context, url);
    }

    public static void openUserInfo(Context context, long kugouId, int pageIndex, boolean fromLiveRoom) {
        // fromLiveRoom is not passed on. openUserPage and startUserInfoActivity open the same page
        // in the same way, and startUserInfoActivity's source is not passed on either.
        AppActivityManager.openUserInfoPage(context, kugouId, pageIndex);
    }

    public static void openUserPage(Context context, long kugouId, int pageIndex, boolean fromLiveRoom) {
        AppActivityManager.openUserInfoPage(context, kugouId, pageIndex);
    }

    public static void startUserInfoActivity(Context context, long kugouId, int pageIndex, int source) {
        AppActivityManager.openUserInfoPage(context, kugouId, pageIndex);
    }

    public static void startUserSpace(Context context, long userId) {
        // Opens the user page at index 0.
        AppActivityManager.openUserInfoPage(context, userId, 0);
    }

    public static void startCommonFragment(Context context, Bundle bundle) {
        // startCommonFragment, startContainerActivity, openVideoAssistant and
        // startVideoHelperActivity all pass their bundle to the same fragment container.
        AppActivityManager.openFragmentContainer(context, bundle);
    }

    public static void startContainerActivity(Context context, Bundle args) {
        AppActivityManager.openFragmentContainer(context, args);
    }

    public static void openVideoAssistant(Context context, Bundle args) {
        AppActivityManager.openFragmentContainer(context, args);
    }

    public static void startVideoHelperActivity(Context context, Bundle args) {
        AppActivityManager.openFragmentContainer(context, args);
    }

    public static void openNoticePage(Activity activity) {
        // Opens the message center, which needs an Activity rather than any Context.
        AppActivityManager.openMessageCenter(activity);
    }

    public static void openRecentVisitors(Context context, boolean jumpSource) {
        // startRecentVisitorActivity is the same call with jumpSource set to false.
        AppActivityManager.openRecentVisitors(context, jumpSource);
    }

    public static void startRecentVisitorActivity(Context context) {
        AppActivityManager.openRecentVisitors(context, false);
    }

    /** The actions on a star of the current room (the star's page, where report and block are). */
    public static void startStarAction(Activity activity, long userId, int from, RoomStarsInfo roomStarsInfo) {
        // Only the user id is passed on, with page index 0. from and roomStarsInfo are not used.
        AppActivityManager.openUserInfoPage(activity, userId, 0);
    }

    /** The actions on a user (the user's page, where report and block are). */
    public static void startUserAction(Activity activity, long userId, int from) {
        // Same call as startStarAction, and from is not used.
        AppActivityManager.openUserInfoPage(activity, userId, 0);
    }

    public static void openMvPlayer(Context context, String mvId, long userId, boolean fromLiveRoom) {
        // fromLiveRoom is not passed on.
        AppActivityManager.openMvPlayer(context, mvId, userId);
    }

    public static void openHighDetail(Context context, DynamicsDetailEntity.DynamicsItem item, DynamicsDetailEntity.StarInfo starInfo,
            Object extra, boolean fromLiveRoom) {
        // A null item opens the detail with a null id. starInfo, extra and fromLiveRoom are not
        // passed on.
        AppActivityManager.openHighDetail(context, item == null ? null : item.id);
    }

    public static void openRadioPlayer(Context context, RadioPlayerParamsEntity params) {
        // params must be non-null, because its radioId and source are read directly.
        AppActivityManager.openRadioPlayer(context, params.radioId, params.source);
    }

    public static void openUserHomepage(Activity activity, long userId, int from, boolean fromLiveRoom, boolean showChat,
            RoomStarsInfo roomStarsInfo) {
        // Only userId and from are passed on. The other arguments are not used.
        AppActivityManager.openUserHomepage(activity, userId, from);
    }

    public static void openReport(Activity activity, long userId, int type, RoomStarsInfo roomStarsInfo) {
        // roomStarsInfo is not passed on.
        AppActivityManager.openReport(activity, userId, type);
    }
}
