package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

/**
 * Opens the kumao page through the host and keeps no state of its own.
 */
class BindRicherClickListener implements View.OnClickListener {
    final HeadlineClickListener owner;

    BindRicherClickListener(HeadlineClickListener owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.owner.host.openKumao();
    }
}
