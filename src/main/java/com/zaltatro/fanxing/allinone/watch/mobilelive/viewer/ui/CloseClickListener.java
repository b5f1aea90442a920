/*
 * Click handler that closes the headline popup held by the owning listener's holder, and keeps no
 * state of its own.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

    final HeadlineClickListener owner;

    @Override
    public void onClick(View v) {
        owner.holder.headlinePopup.dismiss();
    }

    CloseClickListener(HeadlineClickListener owner) {
        this.owner = owner;
    }
}
