package com.zaltatro.fanxing.allinone.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/** A popup of a custom content view: its OK view and its cancel view go to the two buttons of a DialogClickListener. */
public class PopupUtils {
    public static Dialog createPopup(Activity activity, View content, final int okId, int cancelId, int x, int y,
            final DialogUtils.DialogClickListener listener) {
        return DialogUtils2.createCustomDialog(activity, content, okId, cancelId, x, y, new DialogUtils2.OnDialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, View view) {
                if (view.getId() == okId) {
                    listener.onOKClick(dialog);
                } else {
                    listener.onCancelClick(dialog);
                }
            }
        });
    }
}
