/*
 * Shows toasts from any thread. Every public method ends in the private toast method, either
 * directly or through text(), which turns a string resource id into text. toast drops calls with
 * no context or empty text and runs on the main thread, either inline or posted to the shared MAIN
 * handler. It can also run an after callback once the toast has roughly finished. The many public
 * names are aliases: only showCenter changes placement, and only showCenter's Runnable form and
 * the six-argument show pass a callback.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class FxToast {
    /**
     * Handler on the main looper, used both to post toasts from other threads and to delay the
     * after callback.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void toast(final Context context, final CharSequence text, int duration, final int gravity,
            final Runnable after) {
        // Null or empty text is dropped silently. This also covers text() returning null for a
        // null context.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // Any value other than LENGTH_SHORT becomes LENGTH_LONG, so a duration in milliseconds
        // such as 3000 still gives a long toast.
        final int length = duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Using the application context keeps the toast from holding on to an activity
                // that was passed in.
                final Toast toast = Toast.makeText(context.getApplicationContext(), text, length);
                // A gravity of 0 keeps the platform's default toast position.
                if (gravity != 0) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
                if (after != null) {
                    // The callback runs 2000 ms after a short toast or 3500 ms after a long one,
                    // matching the platform's short and long toast times. It is not tied to the
                    // toast actually disappearing.
                    MAIN.postDelayed(after, length == Toast.LENGTH_SHORT ? 2000 : 3500);
                }
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /**
     * Resolves a string resource. A null context gives null, which toast then ignores.
     */
    private static CharSequence text(Context context, int resId) {
        return context == null ? null : context.getText(resId);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT, 0, null);
    }

    public static void show(Context context, int resId) {
        show(context, text(context, resId));
    }

    public static void show(Context context, CharSequence text, int duration) {
        toast(context, text, duration, 0, null);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, text(context, resId), duration);
    }

    public static void show(Context context, CharSequence text, int duration, int style) {
        toast(context, text, duration, 0, null);
    }

    public static void show(Context context, int resId, int duration, int style) {
        show(context, text(context, resId), duration, style);
    }

    /**
     * Shown at the default position; after runs once the toast time set in toast has passed.
     */
    public static void show(Context context, CharSequence text, int duration, int style, int iconId, Runnable after) {
        toast(context, text, duration, 0, after);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showMessage(Context context, CharSequence text, int duration, int style) {
        show(context, text, duration, style);
    }

    public static void showTip(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, int resId) {
        show(context, resId);
    }

    public static void showTip(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showTipText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showText(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showTempToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showWarningToast(Context context, CharSequence text, int duration, int style) {
        show(context, text, duration, style);
    }

    public static void showSuccess(Context context, int resId) {
        show(context, resId);
    }

    public static void showSuccess(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showNotice(Context context, int resId) {
        show(context, resId);
    }

    public static void showRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showById(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Always uses LENGTH_LONG.
     */
    public static void showLong(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    /**
     * Centred with no x or y offset; duration is normalised the same way as in show.
     */
    public static void showCenter(Context context, CharSequence text, int duration) {
        toast(context, text, duration, Gravity.CENTER, null);
    }

    public static void showCenter(Context context, int resId, int duration) {
        showCenter(context, text(context, resId), duration);
    }

    public static void showCenter(Context context, CharSequence text, int duration, Runnable after) {
        toast(context, text, duration, Gravity.CENTER, after);
    }
}
