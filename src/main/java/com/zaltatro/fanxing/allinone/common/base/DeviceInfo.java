/*
 * Static accessors for the app context, the activity stack, network state, and device and app
 * identifiers, most of them forwarding to AppConfig under several alias names. It also starts the
 * login screen, using a request code only when given an Activity.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {

    public static Context getContext() {
        return AppConfig.getContext();
    }

    public static Context getAppContext() {
        return AppConfig.getContext();
    }

    public static Context getApplicationContext() {
        return AppConfig.getContext();
    }

    public static List<WeakReference<Activity>> getActivityStack() {
        List<WeakReference<Activity>> stack = new ArrayList<>();
        // Walks down from the top, index 0, until AppActivityManager returns null, inserting each
        // activity at the front, so the list runs from bottom to top. For example, A on top with B
        // and then C below it gives [C, B, A], with the top activity last.
        for (int i = 0; ; i++) {
            Activity activity = AppActivityManager.getActivityFromTop(i);
            if (activity == null) {
                break;
            }
            // Weak references keep the list from holding activities alive after they finish.
            stack.add(0, new WeakReference<>(activity));
        }
        return stack;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        return AppConfig.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        return AppConfig.isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network gives false, and so does a connected network of any type other than
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getAndroidId() {
        return AppConfig.getAndroidId();
    }

    public static String getImei() {
        return "";
    }

    public static String getMid() {
        return AppConfig.getMid();
    }

    public static String getDfid() {
        return AppConfig.getUuid();
    }

    public static int getAppId() {
        return AppConfig.getAppId();
    }

    public static int getPid() {
        return AppConfig.getPlatform();
    }

    public static int getPlatform() {
        return AppConfig.getPlatform();
    }

    public static int getPlatformId() {
        return AppConfig.getPlatform();
    }

    public static int getStdPlat() {
        return AppConfig.getPlatform();
    }

    public static String getChannel() {
        return AppConfig.getChannel();
    }

    public static int getChannelId() {
        return AppConfig.channel();
    }

    public static int getVersion() {
        return AppConfig.getVersionCode();
    }

    public static int getVersionCode() {
        return AppConfig.getVersionCode();
    }

    public static void startLogin(Context context, int requestCode) {
        // Only an Activity can receive a result for requestCode; any other context uses the
        // overload without it.
        if (context instanceof Activity) {
            AppActivityManager.startLogin((Activity) context, requestCode);
        } else {
            AppActivityManager.startLogin(context);
        }
    }
}
