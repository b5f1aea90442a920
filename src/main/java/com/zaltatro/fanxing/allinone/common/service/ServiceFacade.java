/*
 * Static front for the signed-in user's state, each method reading CommonDeviceInfo directly or
 * through another method here. Several are aliases: isLogin, isAvailable and isReportEnabled
 * return the login state, getTimestamp returns getKugouId, getCurrentUserId and getDuration return
 * getUserId, getText returns getToken, getRatio returns the coin value and getRoomInfo returns the
 * user entity.
 */
package com.zaltatro.fanxing.allinone.common.service;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;

public class ServiceFacade {
    private static final String BIND_PHONE_URL = "https://mfanxing.zaltatro.com/cterm/bind_phone/index.html";

    public static boolean isLoggedIn() {
        return CommonDeviceInfo.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isAvailable() {
        return isLoggedIn();
    }

    public static boolean isReportEnabled() {
        return isLoggedIn();
    }

    public static boolean isFocusExcluded() {
        return false;
    }

    public static long getKugouId() {
        return CommonDeviceInfo.getKugouId();
    }

    public static long getTimestamp() {
        return getKugouId();
    }

    public static long getUserId() {
        return CommonDeviceInfo.getUserId();
    }

    public static long getCurrentUserId() {
        return getUserId();
    }

    public static long getDuration() {
        return getUserId();
    }

    public static String getToken() {
        return CommonDeviceInfo.getToken();
    }

    public static String getText() {
        return getToken();
    }

    public static long getRatio() {
        return CommonDeviceInfo.getCoin();
    }

    public static UserEntity getUserEntity() {
        return CommonDeviceInfo.getUserInfo();
    }

    public static UserEntity getRoomInfo() {
        return getUserEntity();
    }

    public static void openBindPhone(Activity activity, String from) {
        // A null or empty from opens the bind page as is; otherwise from is appended unencoded, so
        // "live" gives a URL ending in ?from=live.
        AppActivityManager.openUrl(activity, TextUtils.isEmpty(from) ? BIND_PHONE_URL : BIND_PHONE_URL + "?from=" + from);
    }
}
