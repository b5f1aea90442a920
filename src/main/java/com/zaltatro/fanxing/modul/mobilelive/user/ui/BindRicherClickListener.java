package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

/**
 * Opens the kumao page through the host and keeps no state of its own.
 */
class BindRicherClickListener implements View.OnClickListener {
    final /* synthetic */ HeadlineClickListener this$1;

    BindRicherClickListener(HeadlineClickListener headlineClickListener) {
        this.this$1 = headlineClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$1.host.openKumao();
    }
}
