/*
 * Builds and shows title-less dialogs around a given content view, and shows text dialogs made by
 * DialogUtils.createConfirmDialog. The eight-argument createDialog is the base that every
 * custom-view method here builds on. Each of those methods then wires button views by id, through
 * bindButton or a shared click handler, or adds a cancel listener. Most of them return the dialog
 * through DialogUtils.show. A zero for width, height, gravity, theme or a button id means the
 * default or no button. Text dialogs can be adjusted for outside touch, icon or message centring
 * before or after showing.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DialogUtils2 {

    /**
     * Callback used by createCustomDialog. It gets the dialog and the clicked button view, so one
     * handler can tell OK from cancel by the view's id; the dialog is dismissed right after it
     * returns.
     */
    public interface OnDialogClickListener {
        void onClick(DialogInterface dialog, View content);
    }

    /**
     * Wires the view with this id inside content. With no listener a click only dismisses the
     * dialog. Otherwise ok picks onOKClick or onCancelClick, and the dialog stays open unless the
     * listener dismisses it. An id of 0, or an id not found in content, binds nothing, so a layout
     * may omit either button.
     */
    private static void bindButton(final Dialog dialog, View content, int id, final boolean ok,
            final DialogUtils.DialogClickListener listener) {
        if (id == 0) {
            return;
        }
        View button = content.findViewById(id);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    dialog.dismiss();
                } else if (ok) {
                    listener.onOKClick(dialog);
                } else {
                    listener.onCancelClick(dialog);
                }
            }
        });
    }

    /**
     * Base builder; it returns the dialog unshown. A theme of 0 uses the context's default dialog
     * theme, a width or height of 0 becomes WRAP_CONTENT, and a gravity of 0 becomes CENTER. So an
     * exact size of 0 pixels cannot be requested.
     */
    public static Dialog createDialog(Context context, View content, int width, int height, int gravity,
            boolean cancelable, boolean cancelOnTouchOutside, int theme) {
        Dialog dialog = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        // Size and gravity are written to the window's attributes; without a window they are left
        // as they are.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width;
            lp.height = height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
            lp.gravity = gravity == 0 ? Gravity.CENTER : gravity;
            window.setAttributes(lp);
        }
        return dialog;
    }

    /**
     * Builds a centred, cancelable dialog with the default theme, also cancelable by outside
     * touch, and does not show it. A back press or outside touch reports onCancelClick through the
     * cancel listener. Buttons inside content are not wired here.
     */
    public static Dialog createDialog(Context context, View content, int width, int height,
            DialogUtils.DialogClickListener listener) {
        Dialog dialog = createDialog(context, content, width, height, Gravity.CENTER, true, true, 0);
        if (listener != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    listener.onCancelClick(d);
                }
            });
        }
        return dialog;
    }

    public static Dialog showDialog(Context context, View content, int width, int height,
            DialogUtils.DialogClickListener listener) {
        return DialogUtils.show(createDialog(context, content, width, height, listener));
    }

    public static Dialog showDialog(Context context, int layoutId, int okId, int cancelId,
            DialogUtils.DialogClickListener listener) {
        return showLayoutDialog(context, layoutId, okId, cancelId, listener);
    }

    public static Dialog showLayoutDialog(Context context, int layoutId, int okId, int cancelId,
            DialogUtils.DialogClickListener listener) {
        // With a null root, the layout root's own layout_ attributes are not applied. The window
        // size comes from createDialog instead, which is WRAP_CONTENT on this path.
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        return showCustomDialog(context, content, okId, cancelId, listener);
    }

    public static Dialog showCustomDialog(Context context, View content, int okId, int cancelId,
            DialogUtils.DialogClickListener listener) {
        // The dialog is wrap-content, centred and cancelable. Both ids go through bindButton, so 0
        // or an id missing from content just means that button does not exist.
        Dialog dialog = createDialog(context, content, 0, 0, Gravity.CENTER, true, true, 0);
        bindButton(dialog, content, okId, true, listener);
        bindButton(dialog, content, cancelId, false, listener);
        return DialogUtils.show(dialog);
    }

    /**
     * Despite its name, this method shows the dialog. A width of 0 wraps, and yOffset moves the
     * window vertically from its centred position. Both buttons share one handler: it calls the
     * listener, if there is one, with the clicked view, then always dismisses.
     */
    public static Dialog createCustomDialog(Context context, final View content, int okId, int cancelId, int width,
            int yOffset, final OnDialogClickListener listener) {
        final Dialog dialog = createDialog(context, content, width, 0, Gravity.CENTER, true, true, 0);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = yOffset;
            window.setAttributes(lp);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, v);
                }
                dialog.dismiss();
            }
        };
        for (int id : new int[] {okId, cancelId}) {
            View button = id == 0 ? null : content.findViewById(id);
            if (button != null) {
                button.setOnClickListener(click);
            }
        }
        return DialogUtils.show(dialog);
    }

    /**
     * One-button text dialog: null is passed as the cancel text to createConfirmDialog.
     */
    public static Dialog showDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            boolean cancelable, DialogUtils.DialogClickListener listener) {
        Dialog dialog = DialogUtils.createConfirmDialog(context, title, message, ok, null, cancelable, listener);
        return DialogUtils.show(dialog);
    }

    public static Dialog showTipDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            boolean cancelable, DialogUtils.DialogClickListener listener) {
        // Same dialog as the six-argument showDialog.
        return showDialog(context, title, message, ok, cancelable, listener);
    }

    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, boolean cancelable, DialogUtils.DialogClickListener listener) {
        return DialogUtils.show(DialogUtils.createConfirmDialog(context, title, message, ok, cancel, cancelable, listener));
    }

    /**
     * Like the seven-argument form, but the outside-touch setting is applied after
     * createConfirmDialog, so it replaces whatever that method set.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message, CharSequence ok,
            CharSequence cancel, boolean cancelable, boolean cancelOnTouchOutside,
            DialogUtils.DialogClickListener listener) {
        Dialog dialog = DialogUtils.createConfirmDialog(context, title, message, ok, cancel, cancelable, listener);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return DialogUtils.show(dialog);
    }

    /**
     * Returns the message TextView rather than the dialog, or null if the shown dialog has no
     * android.R.id.message view. hideCancel drops the cancel button by passing null cancel text.
     * The icon is applied only when the dialog is a platform AlertDialog.
     */
    public static View showDialog(Context context, Drawable icon, CharSequence title, CharSequence message,
            CharSequence ok, CharSequence cancel, boolean cancelable, boolean cancelOnTouchOutside, boolean hideCancel,
            boolean centerMessage, DialogUtils.DialogClickListener listener) {
        Dialog dialog = DialogUtils.createConfirmDialog(context, title, message, ok, hideCancel ? null : cancel,
                cancelable, listener);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (icon != null && dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).setIcon(icon);
        }
        // The dialog is shown before the lookup because an AlertDialog builds its views when first
        // shown; calling findViewById earlier can return null.
        DialogUtils.show(dialog);
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        if (messageView != null && centerMessage) {
            messageView.setGravity(Gravity.CENTER);
        }
        return messageView;
    }
}
