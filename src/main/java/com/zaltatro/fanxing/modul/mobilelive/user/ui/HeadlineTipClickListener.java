/*
 * Shows a fixed toast message, using the host context, whenever the headline tip view is clicked.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.ui;

import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;

class HeadlineTipClickListener implements View.OnClickListener {
    final HeadlineClickListener owner;

    HeadlineTipClickListener(HeadlineClickListener owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The clicked view itself is not used.
        FxToast.show(this.owner.host.getContext(), "通过竖屏认证的主播将展示此头条", 0);
    }
}
