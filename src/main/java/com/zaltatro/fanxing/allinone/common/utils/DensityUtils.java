/*
 * Converts between units and reads screen and system-bar sizes, hides the keyboard, and answers
 * assorted device and app questions, mostly from the context's resources or system services.
 * Several methods are aliases that forward to one implementation: the four dp conversions all go
 * to dip2px, and dismissKeyboard goes to hideSoftInput. Where no context is passed, AppConfig's
 * context is used.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import java.util.List;

public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 10.5dp at density
        // 3.0 is 31.5, which gives 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Truncates instead of rounding, unlike dip2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int dimen(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, which maps to 0 pixels.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        int height = dimen(context, "status_bar_height");
        // Falls back to 25dp when the system dimension is missing, for example 75px at density
        // 3.0.
        return height > 0 ? height : dip2px(context, 25f);
    }

    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when the system defines no such dimension.
        return dimen(context, "navigation_bar_height");
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void dismissKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void setupWindow(Window window) {
        // The window resizes for the keyboard, and the keyboard starts hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /** 2: the phone is too old to be supported, told by its low-density (ldpi) screen. */
    public static int getSupportState() {
        // A densityDpi below 160 (medium) returns 2; any other screen returns 0.
        return AppConfig.getContext().getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_MEDIUM ? 2 : 0;
    }

    public static long getCurrentTime() {
        // Seconds since the epoch, truncated.
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isAnimationEnabled() {
        // A scale of 0 means animations are switched off in system settings; a missing setting
        // reads as 1, meaning on.
        float scale = Settings.Global.getFloat(AppConfig.getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        return scale != 0f;
    }

    public static boolean isXposedInstalled() {
        try {
            // Looks the class up through this app's class loader. Catching Throwable also counts
            // linkage errors as not found.
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isXposedDetected() {
        return isXposedInstalled();
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named after the package is checked, and the first match decides.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package can't be found.
            return 0;
        }
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns an empty string instead of null.
        return id == null ? "" : id;
    }

    public static String ellipsize(String text, int maxWidth, int textSize) {
        if (text == null) {
            return "";
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        // textSize is taken as pixels, and the text is cut at the end with an ellipsis so it fits
        // maxWidth pixels.
        return TextUtils.ellipsize(text, paint, maxWidth, TextUtils.TruncateAt.END).toString();
    }
}
