package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

/**
 * Forwards the clicked view to the host and keeps no state of its own.
 */
class BindRicherClickListener implements View.OnClickListener {
    final /* synthetic */ HeadlineClickListener this$1;

    BindRicherClickListener(HeadlineClickListener headlineClickListener) {
        this.this$1 = headlineClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HeadlineDialogHost.access$20400(this.this$1.host, view);
    }
}
