package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

/**
 * Clears the host's dialog reference once the dialog goes away.
 */
class HeadlineDismissListener implements DialogInterface.OnDismissListener {
    final /* synthetic */ HeadlineClickListener this$1;

    HeadlineDismissListener(HeadlineClickListener headlineClickListener) {
        this.this$1 = headlineClickListener;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // onHeadlineDialogDismiss runs while headlineDialog still holds the dialog; the reference is
        // cleared only afterward.
        this.this$1.host.onHeadlineDialogDismiss();
        this.this$1.host.headlineDialog = null;
    }
}
