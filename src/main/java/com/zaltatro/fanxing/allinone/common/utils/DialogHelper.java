/*
 * Static pass-throughs that return the dialog they get back. showConfirmDialog forwards to
 * DialogUtils, which makes an untitled, cancelable confirm dialog; showDialog and showCustomDialog
 * forward to DialogUtils2.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogHelper {

    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence ok, CharSequence cancel,
            DialogUtils.DialogClickListener listener) {
        return DialogUtils.showConfirmDialog(context, message, ok, cancel, listener);
    }

    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, boolean cancelable, DialogUtils.DialogClickListener listener) {
        return DialogUtils2.showConfirmDialog(context, title, message, ok, cancel, cancelable, listener);
    }

    public static Dialog showCustomDialog(Context context, View content, int okId, int cancelId, int width, int yOffset,
            DialogUtils.DialogClickListener listener) {
        return DialogUtils2.showCustomDialog(context, content, okId, cancelId, listener);
    }
}
