/*
 * Dismisses the dialog passed at construction whenever the bound view is clicked.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HeadlineClickListener owner;
    final Dialog dialog;

    DismissClickListener(HeadlineClickListener owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Any clicked view triggers this; the view argument is ignored.
        this.dialog.dismiss();
    }
}
