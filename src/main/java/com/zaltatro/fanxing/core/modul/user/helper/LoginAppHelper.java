/*
 * Logs login funnel events through Log.i and appends the current entry and page to each line.
 * setEntry and setPage store these in static fields shared by all callers, until reset or
 * onLoginPageExit sets both back to 0. The shorter overloads fill in isGift false and giftId 0,
 * then delegate to the longer ones.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class LoginAppHelper {
    private static final String TAG = "LoginAppHelper";
    /**
     * These values are process-wide and not tied to one login flow, so a value set in one flow
     * shows in later logs until reset.
     */
    private static int entry;
    private static int page;

    /**
     * Maps 36 to 5, 1 to 6, 3 to 8 and 42 to 11. Any other type gives 0.
     */
    public static int toLoginTypeCode(int type) {
        switch (type) {
            case 36:
                return 5;
            case 1:
                return 6;
            case 3:
                return 8;
            case 42:
                return 11;
            default:
                return 0;
        }
    }

    public static int getModeForType(int type) {
        return toLoginTypeCode(type);
    }

    public static void setEntry(int value) {
        entry = value;
    }

    public static void setPage(int value) {
        page = value;
    }

    public static void reset(Application application) {
        entry = 0;
        page = 0;
    }

    public static void onLoginPageExit(Application application) {
        // The exit is logged before reset, so that line still carries the entry and page of the
        // page being left.
        log("login_page_exit", 0);
        reset(application);
    }

    public static void notifyLogin(Context context, int loginType) {
        log("login_notify", loginType);
    }

    public static void notifyLoginMode(Context context, int loginType, String source) {
        log("login_mode source=" + source, loginType);
    }

    public static void reportMode(Context context, int loginMode) {
        log("login_mode", loginMode);
    }

    public static void reportEntry(Context context, int pageId, int loginEntry, boolean isGift, int giftId, String shown, Object entryFrom) {
        // Logs 0 as the type, so the entry details travel only in the message text.
        log("login_entry page=" + pageId + " entry=" + loginEntry + " gift=" + isGift + "/" + giftId + " shown=" + shown + " from=" + entryFrom, 0);
    }

    public static void reportDialogShow(Context context, int loginType, int entrance, int extra) {
        reportDialogShow(context, loginType, entrance, false, 0, extra);
    }

    public static void reportDialogShow(Context context, int loginType, int entrance, boolean isGift, int giftId, int extra) {
        log("login_dialog_show entrance=" + entrance + " gift=" + isGift + "/" + giftId + " extra=" + extra, loginType);
    }

    public static void reportDialogCancel(Context context, int loginType) {
        reportDialogCancel(context, loginType, false, 0);
    }

    public static void reportDialogCancel(Context context, int loginType, boolean isGift, int giftId) {
        log("login_dialog_cancel gift=" + isGift + "/" + giftId, loginType);
    }

    public static void reportDialogExit(int loginType) {
        log("login_dialog_exit", loginType);
    }

    public static void reportGiftLoginClick(Context context, int loginType, int giftId) {
        log("login_gift_click gift=" + giftId, loginType);
    }

    public static void reportLoginClick(Context context, int loginType) {
        reportLoginClick(context, loginType, false, 0);
    }

    public static void reportLoginClick(Context context, int loginType, boolean isGift, int giftId) {
        log("login_click gift=" + isGift + "/" + giftId, loginType);
    }

    public static void reportLoginSuccess(Context context, int loginType) {
        reportLoginSuccess(context, loginType, false, 0);
    }

    public static void reportLoginSuccess(Context context, int loginType, boolean isGift, int giftId) {
        log("login_success gift=" + isGift + "/" + giftId, loginType);
    }

    private static void log(String event, int loginType) {
        // For example, reportLoginClick(context, 3) with entry 2 and page 0 logs "login_click
        // gift=false/0 type=3 entry=2 page=0".
        Log.i(TAG, event + " type=" + loginType + " entry=" + entry + " page=" + page);
    }
}
