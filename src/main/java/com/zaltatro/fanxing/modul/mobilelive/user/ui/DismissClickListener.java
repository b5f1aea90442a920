package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog captured at construction, not the host's current headlineDialog.
 */
class DismissClickListener implements View.OnClickListener {
    final /* synthetic */ HeadlineClickListener this$1;
    final /* synthetic */ Dialog val$myDialog;

    DismissClickListener(HeadlineClickListener headlineClickListener, Dialog dialog) {
        this.this$1 = headlineClickListener;
        this.val$myDialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.val$myDialog.dismiss();
    }
}
