package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.content.DialogInterface;

/**
 * Clears the host's dialog reference once the dialog goes away.
 */
class HeadlineDismissListener implements DialogInterface.OnDismissListener {
    final HeadlineClickListener owner;

    HeadlineDismissListener(HeadlineClickListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        // onHeadlineDialogDismiss runs while headlineDialog still holds the dialog; the reference is
        // cleared only afterward.
        this.owner.host.onHeadlineDialogDismiss();
        this.owner.host.headlineDialog = null;
    }
}
